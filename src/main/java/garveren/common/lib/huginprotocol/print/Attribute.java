/*
 * Holds one print item's formatting keys (align, lineFeed, style, font, height, width, offset) as
 * Gson binds them; absent keys keep Java defaults.
 */
package garveren.common.lib.huginprotocol.print;

import com.google.gson.annotations.SerializedName;

public class Attribute {
    @SerializedName("align")
    String align;

    @SerializedName("lineFeed")
    boolean lineFeed;

    @SerializedName("style")
    String style;

    @SerializedName("font")
    String font;

    @SerializedName("height")
    int height;

    @SerializedName("width")
    int width;

    @SerializedName("offset")
    int offset;

}
