/*
 * Shows MenuDialog and IconedMenuDialog, each built from a MenuManager fed either with JSON or
 * with a list of IconedMenuItem, inside a Robolectric AppCompat activity. The tests walk the menus
 * by clicking rows of the menuList RecyclerView. A shared DialogInteraction records chosen leaf
 * heads and cancel reasons into got, and marks any cancel delivered off the main thread. After
 * each click the main looper is idled, so posted list changes, dismissals and callbacks finish
 * before the next check. The tests cover nested navigation, leaf choice without a late timeout,
 * timeout and back-press cancels, and dialogs removed when the activity is recreated.
 */
package garveren.common.lib.ui.menus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import garveren.common.lib.R;
import garveren.common.lib.ui.menus.dialog.DialogInteraction;
import garveren.common.lib.ui.menus.dialog.IconedMenuDialog;
import garveren.common.lib.ui.menus.dialog.MenuDialog;
import garveren.common.lib.ui.menus.manager.MenuManager;
import garveren.common.lib.ui.menus.model.IMenuItem;
import garveren.common.lib.ui.menus.model.IconedMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Menus shown from an AppCompat activity and walked as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    /**
     * The six items form a tree through parentId, with 0 marking the top level: Sales and Reports
     * at the top, Card and Cash under Sales, and Visa and Other under Card.
     */
    private static final String JSON = "[{\"id\":1,\"parentId\":0,\"head\":\"Sales\"},"
            + "{\"id\":2,\"parentId\":0,\"head\":\"Reports\"},{\"id\":3,\"parentId\":1,\"head\":\"Card\"},"
            + "{\"id\":4,\"parentId\":1,\"head\":\"Cash\"},{\"id\":5,\"parentId\":3,\"head\":\"Visa\"},"
            + "{\"id\":6,\"parentId\":3,\"head\":\"Other\"}]";
    private ActivityController<AppCompatActivity> c;
    private FragmentManager fm;
    private final List<String> got = new ArrayList<>();
    /**
     * Because each cancel string carries the thread suffix, an assertion on got also checks that
     * the callback ran on the main thread.
     */
    private final DialogInteraction interaction = new DialogInteraction() {
        public void onInteraction(MenuDialog menuDialog, IMenuItem selectedItem) {
            got.add(selectedItem.getHead());
        }
        public void onDialogCancel(int reason) {
            got.add("cancel " + reason + (Thread.currentThread() == getMainLooper().getThread() ? "" : " off main"));
        }
    };

    @Before
    public void setUp() {
        c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // The rotation test replaces this with the recreated activity's manager.
        fm = c.setup().get().getSupportFragmentManager();
    }

    /**
     * Runs everything queued on the main looper, so the work a click posts is done before the next
     * assertion.
     */
    private static void idle() { shadowOf(getMainLooper()).idle(); }

    private static RecyclerView list(MenuDialog d) {
        return d.requireView().findViewById(R.id.menuList);
    }

    /** The titles shown, "<" for the back header. */
    private static String shown(MenuDialog d) {
        RecyclerView list = list(d);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txtMenuTitle);
            s.append(i > 0 ? "," : "").append(title == null ? "<" : title.getText());
        }
        return s.toString();
    }

    private static void tap(MenuDialog d, int position) {
        // h is null if that position has no bound holder, which throws. A view type 0 holder at
        // position 0 is the back header; its click target is the ibtnBack button rather than the
        // row.
        RecyclerView.ViewHolder h = list(d).findViewHolderForAdapterPosition(position);
        (position == 0 && h.getItemViewType() == 0 ? h.itemView.findViewById(R.id.ibtnBack) : h.itemView).performClick();
        idle();
    }

    @Test
    public void menuFromJsonWalksThreeLevels() {
        MenuDialog d = new MenuDialog("Main", new MenuManager<>(JSON), false, 4, interaction);
        d.showNow(fm, "m");
        idle();
        assertEquals("Sales,Reports", shown(d));
        // At the top level there is no back header, so position 0 is Sales.
        tap(d, 0);
        assertEquals("<,Card,Cash", shown(d));
        // Cash sits at position 2, after the back header and Card, and its radio button starts
        // checked.
        RadioButton cash = list(d).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.radioBtnMenuItem);
        assertTrue(cash.isChecked());
        // Card is a branch, so tapping it opens its own children instead of reporting.
        tap(d, 1);
        assertEquals("<,Visa,Other", shown(d));
        tap(d, 0);
        assertEquals("<,Card,Cash", shown(d));
        tap(d, 1);
        // Other is a leaf: it is reported once and the dialog is dismissed.
        tap(d, 2);
        assertEquals(List.of("Other"), got);
        assertFalse(d.isAdded());
    }

    @Test
    public void iconedMenuFromListReturnsLeafWithoutLateCancel() throws InterruptedException {
        List<IconedMenuItem> items = Arrays.asList(new IconedMenuItem(1, 0, "Pay", R.drawable.ic_read_ic),
                new IconedMenuItem(2, 1, "Chip", R.drawable.ic_read_ic),
                new IconedMenuItem(3, 1, "Contactless", R.drawable.ic_read_rf),
                new IconedMenuItem(4, 0, "Settings", R.drawable.ic_arrow));
        IconedMenuDialog d = new IconedMenuDialog("Iconed", new MenuManager<>(items), true, interaction);
        d.showNow(fm, "i");
        idle();
        assertEquals("Pay,Settings", shown(d));
        tap(d, 0);
        assertEquals("<,Chip,Contactless", shown(d));
        // Goes back to the top level, then reopens Pay.
        tap(d, 0);
        tap(d, 0);
        // The 1000 ms timeout is armed just before the leaf is chosen. After 1500 ms of real time
        // and an idle, got holds only "Contactless", so choosing the leaf stops the timer.
        d.setTimeOut(1000);
        tap(d, 2);
        Thread.sleep(1500);
        idle();
        assertEquals(List.of("Contactless"), got);
        assertFalse(d.isAdded());
    }

    @Test
    public void timeoutCancelsWithItsReason() throws InterruptedException {
        MenuDialog d = new MenuDialog(new MenuManager<>(JSON), false, interaction);
        d.showNow(fm, "t");
        d.setTimeOut(50);
        // Polls every 10 ms, up to 500 times (about 5 s), idling each round, and stops at the
        // first callback. The recorded reason carries no " off main" suffix.
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(List.of("cancel " + DialogInteraction.CANCEL_REASON_TIMEOVER), got);
        // This extra idle lets the dismissal finish before isAdded is checked.
        idle();
        assertFalse(d.isAdded());
        MenuDialog back = new MenuDialog(new MenuManager<>(JSON), false, interaction);
        back.showNow(fm, "b");
        back.setTimeOut(1000);
        // The back press cancels with CANCEL_REASON_NONE. The 1300 ms wait past the 1000 ms
        // timeout shows that no timeout cancel follows it.
        back.getDialog().onBackPressed();
        idle();
        Thread.sleep(1300);
        idle();
        assertEquals(List.of("cancel " + DialogInteraction.CANCEL_REASON_TIMEOVER,
                "cancel " + DialogInteraction.CANCEL_REASON_NONE), got);
    }

    @Test
    public void menusShownOnRotationCloseOnRestore() {
        new MenuDialog(new MenuManager<>(JSON), false, interaction).showNow(fm, "m");
        new IconedMenuDialog(new MenuManager<>(new ArrayList<IconedMenuItem>()), false, interaction).showNow(fm, "i");
        // Recreating the activity, as a rotation does, must leave no restored dialog in the new
        // manager and fire no callback.
        fm = c.recreate().get().getSupportFragmentManager();
        idle();
        assertEquals(List.of(), fm.getFragments());
        assertEquals(List.of(), got);
    }
}
