// Stand-in for the device SDK's com.fentavel.sdk.print.PrnTextFont (not served); the font the app uses.
package com.fentavel.sdk.print;

public enum PrnTextFont {
    MONOSPACE
}
