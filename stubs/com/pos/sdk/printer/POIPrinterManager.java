// Stand-in for the POS printer SDK's com.pos.sdk.printer.POIPrinterManager (device SDK, not
// served): prints by writing each queued line to PRINTED and System.out; the printer state is the
// one the run set in state.
package com.pos.sdk.printer;

import android.content.Context;

import com.pos.sdk.printer.models.TextPrintLine;

import java.util.ArrayList;
import java.util.List;

public class POIPrinterManager {
    /** The state every manager reports; 0 is ready. */
    public static int state = 0;
    /** What was printed, in order, by every manager. */
    public static final List<String> PRINTED = new ArrayList<>();

    private final List<TextPrintLine> lines = new ArrayList<>();
    private String font;
    private boolean open;

    public interface IPrinterListener {
        void onStart();

        void onFinish();

        void onError(int code, String msg);
    }

    public POIPrinterManager(Context context) {
    }

    public void open() {
        open = true;
    }

    public int getPrinterState() {
        return state;
    }

    public void setPrintFont(String font) {
        this.font = font;
    }

    public void addPrintLine(TextPrintLine line) {
        lines.add(line);
    }

    /** Prints the queued lines; a closed manager or a state other than 0 reports an error. */
    public void beginPrint(IPrinterListener listener) {
        if (!open || state != 0) {
            listener.onError(open ? state : -1, open ? "printer state " + state : "printer not open");
            return;
        }
        listener.onStart();
        for (TextPrintLine line : lines) {
            log("font " + font + " " + line);
        }
        lines.clear();
        listener.onFinish();
    }

    public void close() {
        open = false;
        lines.clear();
        log("closed");
    }

    private static void log(String entry) {
        PRINTED.add(entry);
        System.out.println("[POIPrinterManager] " + entry);
    }
}
