/*
 * Shows DialogPage, InputDialog, PasswordInputDialog and ReadCardDialog from an AppCompat activity
 * and drives them through their own views: keypad clicks via type(), editor actions, back presses,
 * cancels and timeouts. Every InputListener result goes into got, tagged " off main" if it did not
 * arrive on the main thread, so the list comparisons also check the thread. Clicks post work to
 * the main looper, so each key is followed by idle(). Timeouts run in real time, so awaitAnswer
 * and the sleeps wait on the wall clock before idling.
 */
package garveren.common.lib.ui.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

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

/** Each dialog shown from an AppCompat activity, typed into and answered as a user would. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Indexed by digit, so type() finds the view for '7' as DIGIT['7' - '0'], which is R.id.tv_7.
     */
    private static final int[] DIGIT = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,
            R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9};
    private ActivityController<AppCompatActivity> c;
    private FragmentManager fm;
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() {
        c = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() because the activity's views are built in onCreate, and
        // the AppCompat widgets in these dialogs need an AppCompat theme.
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // fm is replaced after recreate() in the rotation test, since the old manager belongs to
        // the destroyed activity.
        fm = c.setup().get().getSupportFragmentManager();
    }

    /** Records answers; isValid rejects the value "bad" (as typed) with "wrong". */
    private InputListener listener() {
        return new InputListener() {
            // An empty string accepts the value; any other string is shown as the field's error
            // and no result is reported.
            public String isValid(String v) { return v.equals("bad") ? "wrong" : ""; }
            public void onResult(String v) { got.add(v + (onMain() ? "" : " off main")); }
            public void onCancel() { got.add("cancel" + (onMain() ? "" : " off main")); }
        };
    }

    private static boolean onMain() { return Thread.currentThread() == getMainLooper().getThread(); }

    private static void idle() { shadowOf(getMainLooper()).idle(); }

    /** Keys on a KeyboardTextNumber: digits, b backspace, c clear (long press), e enter. */
    private static void type(View keyboard, String keys) {
        for (char k : keys.toCharArray()) {
            if (k == 'e') {
                // past the fast-click guard, whose last click may come from another test's clock
                while (ViewUtils.isFastClick()) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(100));
                }
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
                keyboard.findViewById(R.id.tv_sale).performClick();
            } else if (k == 'b') {
                keyboard.findViewById(R.id.iv_back).performClick();
            } else if (k == 'c') {
                // A long press on backspace clears the whole entry; in the PIN test, "12c" makes
                // the dialog answer with "".
                keyboard.findViewById(R.id.iv_back).performLongClick();
            } else {
                // Any other character must be a digit, or it falls outside DIGIT.
                keyboard.findViewById(DIGIT[k - '0']).performClick();
            }
            // Drains the work each key posts, so the text and callbacks are up to date before the
            // next key.
            idle();
        }
    }

    private void awaitAnswer() throws InterruptedException {
        // Polls up to 500 times at 10 ms and stops as soon as any answer arrives; the caller then
        // asserts on got.
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private static String text(DialogFragment d, int id) {
        return ((TextView) d.requireView().findViewById(id)).getText().toString();
    }

    private static int shown(DialogFragment d, int id) {
        return d.requireView().findViewById(id).getVisibility();
    }

    @Test
    public void dialogPageShowsEachWindowType() {
        // Both arrays are indexed by WindowType.ordinal(), so they must follow the enum's order. A
        // null title skips the title check for that type.
        String[] titles = {"Information", "Error", "Confirmation", "Warning", "Loading", null, null, "Information"};
        boolean[] ok = {false, true, true, true, false, true, true, false};
        for (WindowType t : WindowType.values()) {
            DialogPage page = new DialogPage(false);
            page.launchDialog(fm, t.name(), t, "12345678");
            assertEquals("12345678", text(page, R.id.txtMessage));
            if (titles[t.ordinal()] != null) {
                Toolbar bar = page.requireView().findViewById(R.id.toolbarDialog);
                assertEquals(t.name(), titles[t.ordinal()], bar.getTitle().toString());
            }
            // ok marks the types whose OK button is visible.
            assertEquals(t.name(), ok[t.ordinal()] ? View.VISIBLE : View.GONE, shown(page, R.id.btnOK));
            if (t == WindowType.BARCODE) {
                ImageView img = page.requireView().findViewById(R.id.imgBitmap);
                assertTrue(img.getVisibility() == View.VISIBLE && img.getDrawable() instanceof BitmapDrawable);
            }
            // Dismissed and idled before the next type, so only one page is showing at a time.
            page.dismiss();
            idle();
        }
        DialogPage error = new DialogPage(false);
        error.launchDialog(fm, "e", WindowType.ERROR, null);
        // A null message falls back to "Please wait".
        assertEquals("Please wait", text(error, R.id.txtMessage));
        error.requireView().findViewById(R.id.btnOK).performClick();
        idle();
        // Without an OK action, OK on an error page dismisses it.
        assertFalse(error.isAdded());
    }

    @Test
    public void dialogPageUpdateAndOkAction() {
        DialogPage page = new DialogPage(true);
        page.launchDialog(fm, "l", WindowType.LOADING, "Working");
        // update switches an open page to another window type: the progress bar hides for a
        // confirmation and shows again for INFO, where OK is hidden.
        page.update("Approve?", WindowType.CONFIRMATION);
        assertEquals("Approve?", text(page, R.id.txtMessage));
        assertEquals(View.GONE, shown(page, R.id.progressBar));
        page.setOKAction(v -> got.add("ok"));
        page.requireView().findViewById(R.id.btnOK).performClick();
        idle();
        assertEquals(List.of("ok"), got);
        // When an OK action is set, the click runs it and the page stays open.
        assertTrue(page.isAdded());
        page.update("Wait", WindowType.INFO);
        assertEquals(View.VISIBLE, shown(page, R.id.progressBar));
        assertEquals(View.GONE, shown(page, R.id.btnOK));
        // Only the message is passed here, and the text is checked after idling.
        page.update("Done");
        idle();
        assertEquals("Done", text(page, R.id.txtMessage));
    }

    @Test
    public void qrCodeDialogShowsCodeWithoutOk() {
        DialogPage page = new DialogPage(true);
        // The last argument runs when the page is dismissed, which is what records "gone".
        page.launchQRCodeDialog(fm, "qr", "Scan to pay", "QR", "payload-1", () -> got.add("gone"));
        assertEquals(View.GONE, shown(page, R.id.btnOK));
        assertTrue(((ImageView) page.requireView().findViewById(R.id.imgBitmap)).getDrawable() instanceof BitmapDrawable);
        assertEquals("Scan to pay", text(page, R.id.txtMessage));
        page.dismiss();
        idle();
        assertEquals(List.of("gone"), got);
    }

    @Test
    public void dialogsShownOnRotationCloseOnRestore() {
        new DialogPage(false).launchDialog(fm, "d", WindowType.INFO, "Wait");
        InputDialog.createPinInput("PIN", "Enter PIN", 0, false, listener()).showNow(fm, "i");
        PasswordInputDialog.createPasswordInput("PIN", "Enter PIN", listener()).showNow(fm, "p");
        new ReadCardDialog("Card", "Insert card", 1, 8, false, null).showNow(fm, "r");
        // recreate() destroys and rebuilds the activity, so fm must come from the new instance.
        fm = c.recreate().get().getSupportFragmentManager();
        idle();
        // None of the four dialogs is restored, and closing them calls no listener.
        assertEquals(List.of(), fm.getFragments());
        assertEquals(List.of(), got);
    }

    @Test
    public void amountInput() {
        InputDialog d = InputDialog.createAmountInput("Sale", false, listener());
        d.showNow(fm, "a");
        // Leading zeros are dropped and the last two digits become the decimals, so "0012345"
        // shows as "123,45" with a comma.
        type(d.keyboardInput, "0012345");
        assertEquals("123,45", d.etInput.getText().toString());
        assertEquals(View.VISIBLE, d.tvTL.getVisibility());
        assertEquals("Enter amount", d.tvMessage.getText().toString());
        // text typed into the field itself is no rendered amount: the keyed amount stays
        d.etInput.getText().append("9");
        type(d.keyboardInput, "e");
        // The reported amount uses a dot: "123.45".
        assertEquals(List.of("123.45"), got);
    }

    @Test
    public void pinInputRemoteAndClear() {
        InputDialog d = InputDialog.createPinInput("PIN", "Enter PIN", 10, true, listener());
        d.showNow(fm, "p");
        // The amount 10 is added to the title with a comma decimal and the lira sign.
        assertEquals("PIN - 10,00 ₺", d.toolbar.getTitle().toString());
        // Five digits and a backspace leave four, each masked as a star; the enter below then
        // reports "1234".
        type(d.keyboardInput, "12345b");
        assertEquals("****", d.etInput.getText().toString());
        type(d.keyboardInput, "e");
        InputDialog cleared = InputDialog.createPinInput("PIN", "Enter PIN", 0, false, listener());
        cleared.showNow(fm, "p2");
        // Clearing with a long press answers "" at once, without an enter, and both dialogs are
        // closed afterwards.
        type(cleared.keyboardInput, "12c");
        assertEquals(List.of("1234", ""), got);
        assertFalse(d.isAdded() || cleared.isAdded());
    }

    @Test
    public void textInputEndsWithoutLateCancel() throws InterruptedException {
        InputDialog d = InputDialog.createTextInput("Name", "Your name", false, listener());
        d.showNow(fm, "t");
        // The 1300 ms sleep below outlasts this 1000 ms timeout, which shows that a dialog already
        // answered sends no late cancel.
        d.setTimeOut(1000);
        d.etInput.setText("bad");
        d.etInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // isValid's "wrong" appears as the field error, and nothing is recorded for "bad".
        assertEquals("wrong", d.etInput.getError().toString());
        d.etInput.setText("Ada");
        d.etInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Thread.sleep(1300);
        idle();
        assertEquals(List.of("Ada"), got);
        assertFalse(d.isAdded());
    }

    @Test
    public void numberWithTextInputUsesPhoneKeyboard() {
        InputDialog d = InputDialog.createNumberWithTextInput("Phone", "Number", false, listener());
        d.showNow(fm, "n");
        assertEquals(View.GONE, d.keyboardInput.getVisibility());
        // Here the keypad is hidden and the field uses the system phone keyboard, so the editor
        // action submits.
        assertEquals(android.text.InputType.TYPE_CLASS_PHONE, d.etInput.getInputType());
        d.etInput.setText("05321234567");
        d.etInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(List.of("05321234567"), got);
    }

    @Test
    public void numberInputPresetBackAndCancel() {
        // The preset "77" stays in the field and typed digits are appended: 5, then backspace,
        // then 3 give "773".
        InputDialog d = InputDialog.createNumberInput("Qty", "How many", "77", 0, false, listener());
        d.showNow(fm, "n");
        assertEquals("77", d.etInput.getText().toString());
        type(d.keyboardInput, "5b3e");
        InputDialog back = InputDialog.createNumberInput("Qty", "How many", false, listener());
        back.showNow(fm, "n2");
        // Back on the second dialog answers with onCancel, giving "cancel" after "773".
        back.getDialog().onBackPressed();
        idle();
        assertEquals(List.of("773", "cancel"), got);
    }

    @Test
    public void expiryInputRejectsMonth13AndReorders() {
        InputDialog d = InputDialog.createExpiryInput("Expiry", "MM/YY", 5, false, listener());
        d.showNow(fm, "e");
        // 1 followed by 3 is refused: the field is emptied and shows the month error.
        type(d.keyboardInput, "13");
        assertEquals("", d.etInput.getText().toString());
        assertEquals("Month cannot be greater than 12", d.etInput.getError().toString());
        type(d.keyboardInput, "12");
        // After a valid month the slash is added on its own, and one backspace removes both the
        // slash and the month's last digit.
        assertEquals("12/", d.etInput.getText().toString());
        type(d.keyboardInput, "b");
        assertEquals("1", d.etInput.getText().toString());
        // The field reads "12/27", and the result puts the year first: "2712".
        type(d.keyboardInput, "227e");
        assertEquals(List.of("2712"), got);
    }

    @Test
    public void cardNumberInputKeypadHiddenAndSystemKeyboard() {
        InputDialog hidden = InputDialog.createCardNumberInput("Card", "Number", true, 0, false, listener());
        hidden.showNow(fm, "c");
        // While typing, the display groups digits by four and hides the middle ones behind stars.
        // The reported result keeps every digit, grouped: "1234 5678 9012 3457".
        type(hidden.keyboardInput, "12345678901234567b7");
        assertEquals("1234 56** **** 3457", hidden.etInput.getText().toString());
        type(hidden.keyboardInput, "e");
        InputDialog typed = InputDialog.createCardNumberInput("Card", "Number", false, 256, false, listener());
        typed.showNow(fm, "c2");
        assertEquals(View.GONE, typed.keyboardInput.getVisibility());
        // Text appended straight to the field is grouped into fours as it arrives.
        typed.etInput.getText().append("4111111111111111");
        assertEquals("4111 1111 1111 1111", typed.etInput.getText().toString());
        // Enter from the system keyboard submits, just like the keypad's enter.
        typed.etInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals(List.of("1234 5678 9012 3457", "4111 1111 1111 1111"), got);
    }

    @Test
    public void inputTimeoutCancelsOnMainThread() throws InterruptedException {
        InputDialog d = InputDialog.createPinInput("PIN", "Enter PIN", 0, false, listener());
        d.showNow(fm, "p");
        // A 50 ms timeout: the cancel must be recorded without " off main", so it reaches the
        // listener on the main thread.
        d.setTimeOut(50);
        awaitAnswer();
        assertEquals(List.of("cancel"), got);
        assertFalse(d.isAdded());
    }

    @Test
    public void passwordInputs() throws InterruptedException {
        PasswordInputDialog pin = PasswordInputDialog.createPasswordInput("PIN", "Enter PIN", listener());
        pin.showNow(fm, "p");
        type(pin.keyboardInput, "123456e");
        // Six digits are typed but only four are kept, and "1234" is reported.
        assertEquals("****", pin.etInputPrimary.getText().toString());
        PasswordInputDialog six = PasswordInputDialog.createPasswordInputWithLength("PIN", "Six", 6, listener());
        six.showNow(fm, "p6");
        type(six.keyboardInput, "123e");
        // Three digits where six are required set an error and keep the dialog open; six is still
        // added further down.
        assertEquals("PIN 6 digits required", six.etInputPrimary.getError().toString());
        PasswordInputDialog change = PasswordInputDialog.createPasswordChangeInput("New PIN", "Twice", listener());
        change.showNow(fm, "pc");
        type(change.keyboardInput, "12341235e");
        // When the two entries differ, the error is shown on the second field and the first is
        // cleared for a new try.
        assertEquals("Passwords do not match", change.etInputSecondary.getError().toString());
        assertEquals("", change.etInputPrimary.getText().toString());
        // The first four digits fill the primary field and the next four the secondary; matching
        // entries report "4321".
        type(change.keyboardInput, "43214321e");
        assertEquals(List.of("1234", "4321"), got);
        assertTrue(six.isAdded());
        assertFalse(change.isAdded());
        six.dismiss();
        PasswordInputDialog timed = PasswordInputDialog.createPasswordInput("PIN", "Enter PIN", listener());
        // Shows the dialog with a 50 ms timeout. got is cleared after showing, so only this
        // dialog's cancel is counted.
        timed.setTimeAndShow(50, fm, "pt");
        got.clear();
        awaitAnswer();
        assertEquals(List.of("cancel"), got);
        PasswordInputDialog back = PasswordInputDialog.createPasswordInput("PIN", "Enter PIN", listener());
        back.setTimeAndShow(1500, fm, "pb");
        idle();
        // Back cancels before the 1500 ms timeout. The 1800 ms sleep then shows the timeout adds
        // no second cancel for this dialog, so got holds exactly two.
        back.getDialog().onBackPressed();
        idle();
        Thread.sleep(1800);
        idle();
        assertEquals(List.of("cancel", "cancel"), got);
    }

    @Test
    public void readCardDialogShowsMethodsAndCallsBack() {
        for (boolean remote : new boolean[] {false, true}) {
            // Both passes, with remote false and true, must give the same views and callbacks;
            // 12.5 shows as "Amount: 12,50".
            ReadCardDialog d = new ReadCardDialog("Card", "Insert card", 12.5, 8 | 4 | 1, remote,
                    new ReadCardDialog.EventListener() {
                        public void onCancel() { got.add("cancel"); }
                        public void onManualEntryClicked() { got.add("manual"); }
                        public void onSwitchQRCodeClicked() { got.add("qr"); }
                    });
            d.showNow(fm, "r" + remote);
            assertEquals("Amount: 12,50", d.tvAmount.getText().toString());
            assertEquals(View.GONE, d.btnSwitchQRCode.getVisibility());
            // Alpha 255 and 128 tell the two read images apart; after update, the magnetic one is
            // also at 255.
            assertEquals(255, d.imageReadRF.getImageAlpha());
            assertEquals(128, d.imageReadMag.getImageAlpha());
            d.btnManualEntry.performClick();
            // This update hides the manual entry button and raises the magnetic image to full
            // alpha.
            d.update(false, false, true, false, true);
            assertEquals(View.GONE, d.btnManualEntry.getVisibility());
            assertEquals(255, d.imageReadMag.getImageAlpha());
            // performClick still fires the listener on a GONE button, so "qr" is recorded even
            // though the button is hidden.
            d.btnSwitchQRCode.performClick();
            // Cancelling the dialog reaches the listener's onCancel after an idle.
            d.getDialog().cancel();
            idle();
            assertEquals(List.of("manual", "qr", "cancel"), got);
            got.clear();
        }
    }
}
