/*
 * Drives three keypad views inside a Robolectric AppCompat activity, either by clicking their
 * child views or by sending touch events, and checks what each keypad reports to its listener.
 * Each test records the callbacks as strings in got and compares the whole sequence at the end, so
 * both order and count matter. JUnit 4 creates a fresh instance for each test method, so got
 * starts empty every time. The digit test also steps the shadow clock so that ViewUtils'
 * fast-click guard lets a tap through.
 */
package garveren.common.lib.ui.keyboard;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fentavel.sdk.pin.pinpad.PinPadKeyboardView;

import garveren.common.lib.R;
import garveren.common.lib.utils.ViewUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/** Each keypad clicked as a user would, reporting to its listener. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardsTest {
    /**
     * Host context for the keypads, rebuilt by setUp before every test.
     */
    private AppCompatActivity activity;
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity requires an AppCompat theme, and that theme must be in place before
        // setup() runs onCreate.
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = c.setup().get();
    }

    /**
     * Clicks each id in the given order. findViewById searches the keypad and all its descendants,
     * so a missing id throws NullPointerException and fails the test.
     */
    private static void click(View v, int... ids) {
        for (int id : ids) {
            v.findViewById(id).performClick();
        }
    }

    @Test
    public void digitKeypadSendsKeys() {
        KeyboardTextNumber k = new KeyboardTextNumber(activity);
        k.setKeyBoardListener(new IKeyBoardListener() {
            public void onClick(int keyCode) { got.add(String.valueOf((char) keyCode)); }
            public void onEnter() { got.add("enter"); }
            public void onBackspace() { got.add("back"); }
            public void onClear() { got.add("clear"); }
            public void onCancel() { got.add("cancel"); }
            public void onChangeText(String text) { got.add("text"); }
        });
        // Per the expected list, these five taps report 4, 0, 9, back, clear, even though no clock
        // time passes between them.
        click(k, R.id.tv_4, R.id.tv_0, R.id.tv_9, R.id.iv_back, R.id.iv_delete);
        // A long press on the back key reports clear, the second "clear" in the expected list.
        k.findViewById(R.id.iv_back).performLongClick();
        // Calls the guard and advances the shadow clock by 100 ms per round until the guard
        // reports a slow click, so its window has passed.
        while (ViewUtils.isFastClick()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
        // A further second separates the first tv_sale tap from the last isFastClick call in the
        // loop.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(k, R.id.tv_sale, R.id.tv_sale); // the second tap is too fast and dropped
        // With no listener, later taps must not throw and must add nothing, so the list still ends
        // at "enter".
        k.setKeyBoardListener(null);
        click(k, R.id.tv_1, R.id.iv_back, R.id.iv_delete);
        assertEquals(List.of("4", "0", "9", "back", "clear", "clear", "enter"), got);
        assertEquals(View.GONE, k.getVisibility());
    }

    @Test
    public void amountPadShowsAndReturnsAmount() {
        KeyBoardView k = new KeyBoardView(activity);
        // The first report after attaching the listener is "1", so nothing from these two taps
        // carries over.
        click(k, R.id.tv_9, R.id.iv_back); // no listener yet
        k.setListener(new KeyBoardView.OnMyKeyBoardListener() {
            public void onShowAmount(String amount) { got.add(amount); }
            public void onSale(String totalAmount) { got.add("sale " + totalAmount); }
            public void onSetNotes() { got.add("notes"); }
            public void delete() { got.add("delete"); }
        });
        // Trace: 1, 12, 12., 12.0; the first backspace reports 12 and the second reports 1; then
        // 1., 1.5; the second point adds nothing; sale reports "sale 1.5"; delete reports "delete"
        // and then the cleared amount 0.
        click(k, R.id.tv_1, R.id.tv_2, R.id.tv_point, R.id.tv_0, R.id.iv_back, R.id.iv_back,
                R.id.tv_point, R.id.tv_5, R.id.tv_point, R.id.tv_sale, R.id.tv_note, R.id.iv_delete);
        assertEquals(List.of("1", "12", "12.", "12.0", "12", "1", "1.", "1.5", "sale 1.5", "notes",
                "delete", "0"), got);
        got.clear();
        click(k, R.id.tv_7);
        // reset() reports the same pair as the delete key, and the sale that follows sees 0, not
        // the 7 entered before.
        k.reset();
        click(k, R.id.tv_sale);
        assertEquals(List.of("7", "delete", "0", "sale 0"), got);
    }

    @Test
    public void pinPadReportsKeysOfGivenNumbers() {
        // The ten bytes are the digits shown on the digit keys in key order. The listener receives
        // the key index, not the digit, so 7 on key 0 reports "0".
        PinPadKeyboardView pad = new PinPadKeyboardView(activity, new byte[] {7, 3, 9, 0, 1, 2, 8, 4, 6, 5});
        pad.setOnKeyBoardClickListener(number -> got.add(String.valueOf(number)));
        // After measure and layout at 400 px, each cell of the 4 by 4 grid is 100 px. Touches are
        // hit-tested against these laid-out bounds.
        pad.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 400, 400);
        assertEquals("7", pad.keyLabels[0][0]);
        assertEquals("5", pad.keyLabels[3][1]);
        assertEquals("Cancel", pad.keyLabels[0][3]);
        // cells of 100 px: digit 7 (index 0), digit 5 (index 9), cancel, backspace, both halves
        // of confirm, and a blank key
        int[][] cells = {{0, 0}, {3, 1}, {0, 3}, {1, 3}, {2, 3}, {3, 3}, {3, 0}};
        for (int[] cell : cells) {
            // Centre of the cell: column times 100 plus 50 for x, and row likewise for y. Cell {3,
            // 1} lands at x 150, y 350.
            float x = cell[1] * 100 + 50;
            float y = cell[0] * 100 + 50;
            long t = SystemClock.uptimeMillis();
            // A down and an up at the same point and time make one tap.
            pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            pad.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
        // Seven cells give six reports: 0, 9, 10 for cancel, -1 for backspace, and 11 for each
        // half of confirm. The blank key reports nothing.
        assertEquals(List.of("0", "9", "10", "-1", "11", "11"), got);
        // as inflated from a layout: each key shows its index and is drawn
        PinPadKeyboardView inflated = new PinPadKeyboardView(activity, Robolectric.buildAttributeSet().build());
        inflated.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        inflated.layout(0, 0, 400, 400);
        inflated.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        assertEquals("9", inflated.keyLabels[3][1]);
        assertEquals("Cancel", inflated.keyLabels[0][3]);
    }
}
