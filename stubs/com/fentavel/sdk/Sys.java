// Stand-in for the device SDK's com.fentavel.sdk.Sys (not served): the base system device.
package com.fentavel.sdk;

public class Sys {
    /** How often sdkInit ran. */
    public static int initCount;

    Sys() {
    }

    /** Starts the SDK; 0 is success. */
    public int sdkInit() {
        initCount++;
        return 0;
    }
}
