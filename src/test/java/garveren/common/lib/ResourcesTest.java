/*
 * Inflates every layout of the library through its generated binding inside an AppCompat activity,
 * then maps every result code from -1 to 1000 to a string resource. A layout whose views no longer
 * match its binding makes inflate throw, so reaching the asserts means each binding found its
 * views. The keypad classes are built too, since they cast their keys when constructed.
 */
package garveren.common.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import garveren.common.lib.constants.ErrorMessage;
import garveren.common.lib.databinding.*;
import garveren.common.lib.ui.keyboard.KeyBoardView;
import garveren.common.lib.ui.keyboard.KeyboardTextNumber;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Every layout inflates and binds in an AppCompat activity; every result code has a message. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private static AppCompatActivity activity() {
        // The theme is set on the activity before setup runs onCreate, because AppCompat widgets
        // need an AppCompat theme when they are inflated.
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return c.setup().get();
    }

    @Test
    public void everyLayoutInflatesAndBinds() {
        AppCompatActivity a = activity();
        LayoutInflater in = a.getLayoutInflater();
        FrameLayout parent = new FrameLayout(a);
        // bind throws on a missing id, a wrong view class or a wrong root class
        View[] roots = {
                DialogGeneralBinding.inflate(in).getRoot(),
                RemoteDialogGeneralBinding.inflate(in).getRoot(),
                DialogInputBinding.inflate(in).getRoot(),
                RemoteDialogInputBinding.inflate(in).getRoot(),
                DialogInputPasswordBinding.inflate(in).getRoot(),
                DialogReadCardBinding.inflate(in).getRoot(),
                RemoteDialogReadCardBinding.inflate(in).getRoot(),
                DialogMenuBinding.inflate(in).getRoot(),
                RemoteDialogMenuBinding.inflate(in).getRoot(),
                AdvancedMenuItemBinding.inflate(in, parent, true).getRoot(),
                LayoutDividerLandBinding.inflate(in).getRoot(),
                LayoutDividerPortraitBinding.inflate(in).getRoot(),
        };
        // The count keeps the array listing exactly twelve bindings.
        assertEquals(12, roots.length);
        // Only AdvancedMenuItemBinding is inflated with attach true, so it is the one child of
        // parent; the rest have no parent.
        assertEquals(1, parent.getChildCount());

        // layouts read by code lookups
        View item = in.inflate(R.layout.menu_item, parent, false);
        // These two layouts are read through findViewById, so the test checks the class each id
        // resolves to.
        assertTrue(item.findViewById(R.id.txtMenuTitle) instanceof TextView);
        assertTrue(item.findViewById(R.id.radioBtnMenuItem) instanceof RadioButton);
        assertTrue(in.inflate(R.layout.menu_header, parent, false)
                .findViewById(R.id.ibtnBack) instanceof ImageButton);
        // the keypads inflate their layouts and cast every key in their constructors
        assertEquals("7", ((TextView) new KeyBoardView(a).findViewById(R.id.tv_7)).getText().toString());
        // Both keypads show "7" on the same id, which proves the cast of that key worked in each
        // constructor.
        assertEquals("7", ((TextView) new KeyboardTextNumber(a).findViewById(R.id.tv_7)).getText().toString());
    }

    @Test
    public void everyResultCodeHasAMessage() {
        AppCompatActivity a = activity();
        Set<Integer> ids = new HashSet<>();
        // Every code in the range must give a non-empty message; collecting the ids counts the
        // distinct messages.
        for (int code = -1; code <= 1000; code++) {
            int id = ErrorMessage.getErrorsString(code);
            assertFalse("code " + code, a.getString(id).isEmpty());
            ids.add(id);
        }
        // the 140 named messages plus FAILURE for every other code
        assertEquals(141, ids.size());
        // 350 has no named message and falls back to FAILURE; 0 gives "Success".
        assertEquals("Failure", a.getString(ErrorMessage.getErrorsString(350)));
        assertEquals("Success", a.getString(ErrorMessage.getErrorsString(0)));
    }
}
