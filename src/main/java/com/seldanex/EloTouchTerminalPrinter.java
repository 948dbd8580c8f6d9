/*
 * Lets JavaScript put one text line on the terminal's built-in printer. Both methods open a
 * manager from the current activity, read its state, set the font, queue the line and build a
 * listener. They then either release the printer at once or hand the listener to beginPrint.
 * PrintBarcode also queues plain text, not a barcode.
 */
package com.seldanex;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.pos.sdk.printer.POIPrinterManager;
import com.pos.sdk.printer.models.TextPrintLine;

/**
 * React Native module "EloTouchTerminalPrinter" that prints through POIPrinterManager. Every call
 * opens a fresh manager of its own, and the manager is closed on finish, on error and on state 4.
 * The callback is answered then with the result code as text: "0" printed, else the error code or
 * the state.
 */
public class EloTouchTerminalPrinter extends ReactContextBaseJavaModule {
    /**
     * Static, so every instance shares the context passed to the most recent constructor; only its
     * current activity is read, and only at print time.
     */
    private static ReactApplicationContext reactContext;

    EloTouchTerminalPrinter(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @ReactMethod
    public void PrintText(String data, Callback callback) {
        POIPrinterManager printerManager = new POIPrinterManager(reactContext.getCurrentActivity());
        printerManager.open();
        // The state is read right after open and before any line is queued, but it is tested only
        // after the listener exists, below.
        int printerState = printerManager.getPrinterState();
        
        printerManager.setPrintFont("/system/fonts/DroidSansMono.ttf");
        printerManager.addPrintLine(new TextPrintLine(data, 0, 20));
        
        POIPrinterManager.IPrinterListener listener = new POIPrinterManager.IPrinterListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() { 
                // A React Native callback may be invoked only once, so each of onFinish and
                // onError closes the manager and then answers.
                printerManager.close();
                callback.invoke(null, "0");
            }
            @Override
            public void onError(int i, String s) {
                Log.e("POIPrinterManager", "code: " + i + "msg: " + s);
                printerManager.close();
                // The SDK error code is returned as text, e.g. code 3 gives "3", so JavaScript
                // must compare strings, not numbers.
                callback.invoke(null, String.valueOf(i));
            }
        };
        
        // State 4: printer cannot print, release it
        if (printerState == 4) {
            // Returning here skips beginPrint, so the listener is never registered and the
            // callback is answered only from this branch, with "4".
            printerManager.close();
            callback.invoke(null, String.valueOf(printerState));
            return;
        }
        printerManager.beginPrint(listener);
    }

    @ReactMethod
    public void PrintBarcode(String data, Callback callback) {
        // En basit hali: Barkod varsa metin olarak basılıyor
        POIPrinterManager printerManager = new POIPrinterManager(reactContext.getCurrentActivity());
        printerManager.open();
        int printerState = printerManager.getPrinterState();
        printerManager.setPrintFont("/system/fonts/DroidSansMono.ttf");
        printerManager.addPrintLine(new TextPrintLine(data, 0, 20));
        
        POIPrinterManager.IPrinterListener listener = new POIPrinterManager.IPrinterListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
                printerManager.close();
                callback.invoke(null, "0");
            }
            @Override
            public void onError(int i, String s) {
                Log.e("POIPrinterManager", "code: " + i + "msg: " + s);
                printerManager.close();
                callback.invoke(null, String.valueOf(i));
            }
        };
        
        if (printerState == 4) {
            printerManager.close();
            callback.invoke(null, String.valueOf(printerState));
            return;
        }
        printerManager.beginPrint(listener);
    }

    @Override
    public String getName() {
        // JavaScript finds this module in NativeModules under this name, so renaming it breaks the
        // calls there.
        return "EloTouchTerminalPrinter";
    }
}
