/*
 * Lets JavaScript print text or a CODE_128 barcode on a POS printer reached through DriverManager.
 * initPrinter fills the shared printer field, and each print method retries it when it is null.
 * Each method then checks the printer status, appends content and starts the job, answering with
 * the start result. PrintText turns simple markup into per-line formatting before appending.
 */
package com.seldanex;

import android.content.ContextWrapper;
import android.text.Layout;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.zxing.BarcodeFormat;
import com.fentavel.sdk.DriverManager;
import com.fentavel.sdk.Printer;
import com.fentavel.sdk.Sys;
import com.fentavel.sdk.print.PrnStrFormat;
import com.fentavel.sdk.print.PrnTextFont;
import com.fentavel.sdk.print.PrnTextStyle;

/**
 * Prints through the ZCS SDK. The printer is looked up in the constructor and looked up again on a
 * print call if it is still null. Each call answers its callback once: the print result code as
 * text ("0" printed), the printer status when it is not ready, or " HATA" and the error.
 */
public class SmartPosTerminalPrinter extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactContext;
    /**
     * Kept only so sdkInit can run during lookup; the print methods use printer alone.
     */
    private Sys sys;
    private Printer printer;

    public SmartPosTerminalPrinter(ReactApplicationContext context) {
        super(context);
        reactContext = context;
        initPrinter();
    }

    /**
     * Exceptions are logged and swallowed, so printer can stay null and the next print call
     * retries; a null sys skips sdkInit, but the printer is still fetched.
     */
    private void initPrinter() {
        try {
            sys = DriverManager.getInstance().getBaseSysDevice();
            if (sys != null) {
                // The init result is only logged; whatever it is, the printer lookup still runs.
                int result = sys.sdkInit();
                Log.d("SmartPosTerminalPrinter", "ZCS SDK init status: " + result);
            }
            printer = DriverManager.getInstance().getPrinter();
        } catch (Exception e) {
            Log.e("SmartPosTerminalPrinter", "initPrinter Exception: " + e.getMessage());
        }
    }

    @ReactMethod
    public void PrintText(String data, Callback callback) {
        try {
            if (printer == null) initPrinter();
            if (printer != null) {
                // Only status 0 prints. Any other status is logged, answered and nothing is queued.
                int status = printer.getPrinterStatus();
                if (status == 0) {
                    // Splits on LF or CRLF, and split drops trailing empty lines: "A\r\nB\n\n"
                    // gives ["A", "B"], while empty data gives one empty line.
                    String[] lines = data.split("\r?\n");
                    for (String line : lines) {
                        // A fresh format for each line keeps bold from carrying into the next
                        // line.
                        PrnStrFormat format = new PrnStrFormat();
                        format.setTextSize(20);
                        format.setLetterSpacing(0);
                        format.setFont(PrnTextFont.MONOSPACE);
                        
                        // Alignment tags are removed whatever their case and no alignment is set,
                        // so "[c]<b>TOTAL</b>" becomes "<b>TOTAL</b>".
                        String cleanLine = line.replaceAll("(?i)\\[L\\]", "")
                                               .replaceAll("(?i)\\[C\\]", "")
                                               .replaceAll("(?i)\\[R\\]", "");
                                               
                        // A <b> anywhere makes the whole line bold, so the example above prints
                        // TOTAL in bold, while a lone </b> without <b> stays in the text.
                        if (cleanLine.toLowerCase().contains("<b>")) {
                            format.setStyle(PrnTextStyle.BOLD);
                            cleanLine = cleanLine.replaceAll("(?i)<b>", "").replaceAll("(?i)</b>", "");
                        }
                        // The newline removed by split is added back so each source line stays on
                        // its own printed line.
                        printer.setPrintAppendString(cleanLine + "\n", format);
                    }
                    callback.invoke(null, String.valueOf(printer.setPrintStart()));
                } else {
                    Log.e("SmartPosTerminalPrinter", "Printer not ready, status: " + status);
                    callback.invoke(null, String.valueOf(status));
                }
            } else {
                callback.invoke(null, " HATA|PRINTER NULL");
            }
        } catch (Exception e) {
            Log.e("SmartPosTerminalPrinter", "PrintText Error", e);
            callback.invoke(null, " HATA" + e.getMessage());
        }
    }

    @ReactMethod
    public void PrintBarcode(String data, Callback callback) {
        try {
            if (printer == null) initPrinter();
            if (printer != null) {
                int status = printer.getPrinterStatus();
                if (status == 0) {
                    // Falls back to the application context when no activity is current; both fit
                    // ContextWrapper.
                    ContextWrapper ctx = reactContext.getCurrentActivity() != null ? 
                            reactContext.getCurrentActivity() : reactContext;
                    printer.setPrintAppendBarCode(ctx, data, 360, 80, true, Layout.Alignment.ALIGN_CENTER, BarcodeFormat.CODE_128);
                    callback.invoke(null, String.valueOf(printer.setPrintStart()));
                } else {
                    Log.e("SmartPosTerminalPrinter", "Printer not ready, status: " + status);
                    callback.invoke(null, String.valueOf(status));
                }
            } else {
                callback.invoke(null, " HATA|PRINTER NULL");
            }
        } catch (Exception e) {
            Log.e("SmartPosTerminalPrinter", "PrintBarcode Error", e);
            callback.invoke(null, " HATA" + e.getMessage());
        }
    }

    @Override
    public String getName() {
        return "SmartPosTerminalPrinter";
    }
}
