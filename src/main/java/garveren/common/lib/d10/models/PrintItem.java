/*
 * Gson fills PrintItem and its nested Attr from one slip JSON entry, matching each field to its
 * @SerializedName key; there are no setters. A key missing from the JSON leaves its field at the
 * Java default: null for type, value, attr and the Attr strings, false for lineFeed and 0 for
 * width.
 */
package garveren.common.lib.d10.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of slip JSON: {"type":"text","value":"...","attr":{"align":"center","lineFeed":true,
 * "style":"bold","font":"normal","width":384}}.
 */
public class PrintItem {
    /**
     * Gson turns the JSON string into a PrintConst.ITEM_TYPE constant; a string that matches none
     * of the constants leaves type null.
     */
    @SerializedName("type")
    private PrintConst.ITEM_TYPE type;

    @SerializedName("value")
    private String value;

    /**
     * attr is null when the entry has no "attr" object, so callers must check getAttr before
     * reading align, style, font or width.
     */
    @SerializedName("attr")
    private Attr attr;

    public PrintConst.ITEM_TYPE getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public Attr getAttr() {
        return attr;
    }

    public static class Attr {
        @SerializedName("align")
        private String align;

        @SerializedName("lineFeed")
        private boolean lineFeed;

        @SerializedName("style")
        private String style;

        @SerializedName("font")
        private String font;

        @SerializedName("width")
        private int width;

        public String getAlign() {
            return align;
        }

        public boolean isLineFeed() {
            return lineFeed;
        }

        public String getStyle() {
            return style;
        }

        public String getFont() {
            return font;
        }

        public int getWidth() {
            return width;
        }
    }
}
