// Stand-in for the POS printer SDK's com.pos.sdk.printer.models.TextPrintLine (device SDK, not
// served): one text line with its position and size.
package com.pos.sdk.printer.models;

public class TextPrintLine {
    private final String content;
    private final int position;
    private final int size;

    public TextPrintLine(String content, int position, int size) {
        this.content = content;
        this.position = position;
        this.size = size;
    }

    @Override
    public String toString() {
        return "position " + position + " size " + size + " \"" + content + "\"";
    }
}
