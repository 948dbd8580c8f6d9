// Stand-in for the LC print SDK's com.example.lc_print_sdk.PrintUtil (device SDK, not served):
// start() prints the queued text and barcodes by writing them to PRINTED and System.out.
package com.example.lc_print_sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PrintUtil {
    /** What was printed, in order. */
    public static final List<String> PRINTED = new ArrayList<>();

    private static PrintUtil instance;
    private static final List<String> queue = new ArrayList<>();
    private static boolean open;

    private PrintUtil() {
    }

    public static PrintUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PrintUtil();
        }
        return instance;
    }

    public static void open() {
        open = true;
    }

    public static void printText(String text) {
        queue.add("text \"" + text + "\"");
    }

    public static void printBarcode(int mode, String data, int size) {
        queue.add("barcode mode " + mode + " size " + size + " \"" + data + "\"");
    }

    public static void start() {
        if (!open) {
            throw new IllegalStateException("printer not open");
        }
        for (String entry : queue) {
            PRINTED.add(entry);
            System.out.println("[PrintUtil] " + entry);
        }
        queue.clear();
    }
}
