package com.seldanex;

import android.util.Log;

import com.example.lc_print_sdk.PrintUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Prints through the static PrintUtil API. Exceptions are only logged and never reach JavaScript.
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
            // Called before open() on every print with the current activity. Its return value is
            // discarded.
            PrintUtil.getInstance(reactContext.getCurrentActivity());
            PrintUtil.open();
            PrintUtil.printText(data);
            // start() comes last, after the content has been queued.
            PrintUtil.start();
        } catch (Exception e) {
            Log.e("LcTerminalPrinter", "PrintText Error", e);
        }
    }

    @ReactMethod
    public void PrintBarcode(String data, Callback callback) {
        try {
            PrintUtil.getInstance(reactContext.getCurrentActivity());
            PrintUtil.open();
            PrintUtil.printBarcode(1, data, 73);
            PrintUtil.start();
        } catch (Exception e) {
            Log.e("LcTerminalPrinter", "PrintBarcode Error", e);
        }
    }

    @Override
    public String getName() {
        return "LcTerminalPrinter";
    }
}
