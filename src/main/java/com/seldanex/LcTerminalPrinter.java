/*
 * Lets JavaScript print text or a barcode on a terminal driven by static PrintUtil calls, made in
 * the order: instance, open, queue content, start.
 */
package com.seldanex;

import android.util.Log;

import com.example.lc_print_sdk.PrintUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Prints through the static PrintUtil API. Each call answers its callback once: "0" when the print
 * is started, or " HATA" and the error, which is also logged.
 */
public class LcTerminalPrinter extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactContext;

    public LcTerminalPrinter(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @ReactMethod
    public void PrintText(String data, Callback callback) {
        try {
            // The returned instance is not kept; the calls that follow are all static.
            PrintUtil.getInstance(reactContext.getCurrentActivity());
            PrintUtil.open();
            PrintUtil.printText(data);
            PrintUtil.start();
            // "0" is sent once start() returns without throwing, so it shows only that no call
            // threw, not that paper came out.
            callback.invoke(null, "0");
        } catch (Exception e) {
            Log.e("LcTerminalPrinter", "PrintText Error", e);
            callback.invoke(null, " HATA" + e.getMessage());
        }
    }

    @ReactMethod
    public void PrintBarcode(String data, Callback callback) {
        try {
            PrintUtil.getInstance(reactContext.getCurrentActivity());
            PrintUtil.open();
            // The same sequence queues a barcode instead of text; a failure in any step skips the
            // rest, including start().
            PrintUtil.printBarcode(1, data, 73);
            PrintUtil.start();
            callback.invoke(null, "0");
        } catch (Exception e) {
            Log.e("LcTerminalPrinter", "PrintBarcode Error", e);
            callback.invoke(null, " HATA" + e.getMessage());
        }
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this name, so it must stay unchanged.
        return "LcTerminalPrinter";
    }
}
