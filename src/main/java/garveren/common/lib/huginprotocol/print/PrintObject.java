/*
 * Reads a JSON object whose printItems array Gson binds to PrintItems; serializing writes back
 * only that array, not the enclosing object.
 */
package garveren.common.lib.huginprotocol.print;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrintObject {
    private final transient Gson gson = new Gson();

    @SerializedName("printItems")
    List<PrintItems> printItems;

    public PrintObject deserializeObject(String jsonToDecode) {
        return gson.fromJson(jsonToDecode, PrintObject.class);
    }

    public String serializeObject() {
        return gson.toJson(this.printItems);
    }
}
