/*
 * Checks the activity's root view and the three printer native modules, each fetched from the
 * React context MainActivity built. Printer, POIPrinterManager and PrintUtil record what they were
 * asked to print in static PRINTED lists and report a static state, so setUp resets both before
 * every test. The print calls answer their callbacks before returning, so no test idles a looper.
 */
package com.seldanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.lc_print_sdk.PrintUtil;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CallbackImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.fentavel.sdk.Printer;
import com.pos.sdk.printer.POIPrinterManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The start and the three printer modules, as the app's package created them, over the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TerminalPrintersTest {
    private MainActivity activity;
    private ReactApplicationContext context;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        Printer.PRINTED.clear();
        // State 0 is ready for both SDKs: with it, each test's lines are printed and answered 0.
        Printer.status = 0;
        POIPrinterManager.PRINTED.clear();
        POIPrinterManager.state = 0;
        PrintUtil.PRINTED.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The modules are read from this context so that the tests reach the instances the app's
        // package registered.
        context = activity.getReactActivityDelegate().getCurrentReactContext();
    }

    /** Each print call answers its callback once, with the result code as text. */
    private Callback callback() {
        // Arrays.toString gives "[null, 0]" for a callback invoked with null and the result code.
        return new CallbackImpl(args -> answers.add(Arrays.toString(args)));
    }

    @Test
    public void startShowsTheRootViewForSeldaNex() {
        // The React root view is the first child of the activity's content view.
        ReactRootView root = (ReactRootView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("seldaNex", root.getJSModuleName());
    }

    @Test
    public void smartPosPrintsCleanedLinesBoldWhereMarkedAndTheBarcode() {
        SmartPosTerminalPrinter printer = (SmartPosTerminalPrinter) context.getNativeModule("SmartPosTerminalPrinter");
        // The "[C]" and "<b>" markup is stripped, the bold span becomes the BOLD flag, and "\r\n"
        // and the trailing blank lines go, leaving two printed lines with one "\n" each.
        printer.PrintText("[C]<b>TOTAL 5</b>\r\nThanks\n\n", callback());
        printer.PrintBarcode("123456", callback());

        assertEquals(Arrays.asList("text MONOSPACE size 20 spacing 0 BOLD \"TOTAL 5\\n\"",
                "text MONOSPACE size 20 spacing 0 \"Thanks\\n\"",
                "barcode CODE_128 360x80 ALIGN_CENTER with text \"123456\""), Printer.PRINTED);
        assertEquals(Arrays.asList("[null, 0]", "[null, 0]"), answers);
    }

    @Test
    public void smartPosNotReadyPrintsNothing() {
        // With state 1 nothing is printed, both calls answer 1, and the module logs the state
        // under its tag.
        Printer.status = 1;
        SmartPosTerminalPrinter printer = (SmartPosTerminalPrinter) context.getNativeModule("SmartPosTerminalPrinter");
        printer.PrintText("A", callback());
        printer.PrintBarcode("1", callback());

        assertEquals(Collections.emptyList(), Printer.PRINTED);
        assertEquals(Arrays.asList("[null, 1]", "[null, 1]"), answers);
        assertTrue(ShadowLog.getLogsForTag("SmartPosTerminalPrinter").stream().anyMatch(l -> l.msg.equals("Printer not ready, status: 1")));
    }

    @Test
    public void eloPrintsOneLineAndClosesButAtState4OnlyCloses() {
        EloTouchTerminalPrinter printer = (EloTouchTerminalPrinter) context.getNativeModule("EloTouchTerminalPrinter");
        printer.PrintBarcode("987", callback());
        // The first call prints one line and closes; at state 4 the second call only closes, hence
        // two "closed" entries and the answer 4.
        POIPrinterManager.state = 4;
        printer.PrintText("X", callback());

        assertEquals(Arrays.asList("font /system/fonts/DroidSansMono.ttf position 0 size 20 \"987\"", "closed", "closed"),
                POIPrinterManager.PRINTED);
        assertEquals(Arrays.asList("[null, 0]", "[null, 4]"), answers);
    }

    @Test
    public void lcPrintsTextAndBarcode() {
        LcTerminalPrinter printer = (LcTerminalPrinter) context.getNativeModule("LcTerminalPrinter");
        printer.PrintText("LC", callback());
        printer.PrintBarcode("555", callback());

        // PrintUtil records text verbatim and the barcode with mode 1 and size 73.
        assertEquals(Arrays.asList("text \"LC\"", "barcode mode 1 size 73 \"555\""), PrintUtil.PRINTED);
        assertEquals(Arrays.asList("[null, 0]", "[null, 0]"), answers);
    }
}
