/*
 * Gson model of one print entry: its value, type string and attributes.
 */
package garveren.common.lib.huginprotocol.print;

import com.google.gson.annotations.SerializedName;

public class PrintItems {

    @SerializedName("value")
    String value;

    @SerializedName("type")
    String type;

    @SerializedName("attr")
    Attribute attr;



}
