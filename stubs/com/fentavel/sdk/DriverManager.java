// Stand-in for the device SDK's com.fentavel.sdk.DriverManager (not served): hands out the one
// system device and the one printer.
package com.fentavel.sdk;

public class DriverManager {
    private static DriverManager instance;
    private final Sys sys = new Sys();
    private final Printer printer = new Printer();

    public static DriverManager getInstance() {
        if (instance == null) {
            instance = new DriverManager();
        }
        return instance;
    }

    public Sys getBaseSysDevice() {
        return sys;
    }

    public Printer getPrinter() {
        return printer;
    }
}
