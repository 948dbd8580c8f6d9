// Stand-in for the device SDK's com.fentavel.sdk.print.PrnStrFormat (not served): how a text is
// printed.
package com.fentavel.sdk.print;

public class PrnStrFormat {
    private int textSize;
    private int letterSpacing;
    private PrnTextFont font;
    private PrnTextStyle style;

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setFont(PrnTextFont font) {
        this.font = font;
    }

    public void setStyle(PrnTextStyle style) {
        this.style = style;
    }

    @Override
    public String toString() {
        return font + " size " + textSize + " spacing " + letterSpacing + (style == null ? "" : " " + style);
    }
}
