// Stand-in for the device SDK's com.fentavel.sdk.Printer (not served): setPrintStart() prints the
// appended texts and barcodes by writing them to PRINTED and System.out; the status is the one
// the run set in status.
package com.fentavel.sdk;

import android.content.Context;
import android.text.Layout;

import com.fentavel.sdk.print.PrnStrFormat;
import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

public class Printer {
    /** The status the printer reports; 0 is ready. */
    public static int status = 0;
    /** What was printed, in order. */
    public static final List<String> PRINTED = new ArrayList<>();

    private final List<String> queue = new ArrayList<>();

    Printer() {
    }

    public int getPrinterStatus() {
        return status;
    }

    public void setPrintAppendString(String text, PrnStrFormat format) {
        queue.add("text " + format + " \"" + text.replace("\n", "\\n") + "\"");
    }

    public void setPrintAppendBarCode(Context context, String data, int width, int height, boolean showText,
                                      Layout.Alignment alignment, BarcodeFormat format) {
        queue.add("barcode " + format + " " + width + "x" + height + " " + alignment
                + (showText ? " with text" : "") + " \"" + data + "\"");
    }

    /** Prints what was appended; a status other than 0 prints nothing and returns it. */
    public int setPrintStart() {
        if (status != 0) {
            return status;
        }
        for (String entry : queue) {
            PRINTED.add(entry);
            System.out.println("[Printer] " + entry);
        }
        queue.clear();
        return 0;
    }
}
