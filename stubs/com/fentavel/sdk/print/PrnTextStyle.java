// Stand-in for the device SDK's com.fentavel.sdk.print.PrnTextStyle (not served); the style the app uses.
package com.fentavel.sdk.print;

public enum PrnTextStyle {
    BOLD
}
