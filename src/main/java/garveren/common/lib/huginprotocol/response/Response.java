/*
 * Holds an error code and a data string, and serializeObject turns them into a JSON object keyed
 * "errorCode" and "data" through Gson.
 */
package garveren.common.lib.huginprotocol.response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class Response {
    /**
     * Transient, so Gson leaves it out when serializing this object; serializeNulls keeps "data":
     * null in the output when the string is null.
     */
    private final transient Gson gson = new GsonBuilder().serializeNulls().create();

    @SerializedName(value = "errorCode")
    private final int errorCode;

    @SerializedName(value = "data")
    private final String dataJsonString;


    public Response(int errorCode, String dataJsonString) {
        this.errorCode = errorCode;
        this.dataJsonString = dataJsonString;
    }

    public String serializeObject() {
        return gson.toJson(this);
    }
}
