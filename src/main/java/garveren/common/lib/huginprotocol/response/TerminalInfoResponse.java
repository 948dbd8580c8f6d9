/*
 * Builds the JSON reply for a terminal info request. Every reply holds a response code; a zero
 * code adds the application and logo lists, and any other code adds an error description read from
 * Android resources. That lookup goes through the static context, so setContext (for example on
 * the getInstance instance) must run before a failure response is built. toString hands out the
 * JSON text of an instance made by the three-argument constructor.
 */
package garveren.common.lib.huginprotocol.response;

import android.content.Context;

import garveren.common.lib.constants.ErrorMessage;
import garveren.common.lib.helper.BaseTarget;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TerminalInfoResponse {
    private JSONObject joTerminalInfo;
    private static TerminalInfoResponse thisInstance;
    /**
     * Static, so the context the plugin sets through getInstance() is the one every response reads.
     */
    private static Context context;

    public static TerminalInfoResponse getInstance() {
        if (thisInstance == null)
            thisInstance = new TerminalInfoResponse();
        return thisInstance;
    }

    public TerminalInfoResponse() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Example: code 0, two targets and a null logo list give
     * {"ResponseCode":0,"Applications":[{"ID":…,"Name":…},{…}]} with no "LogoLines" key, because
     * empty arrays are left out.
     */
    public TerminalInfoResponse(int responseCode, List<BaseTarget> baseTargetList, List<String> logos) {
        joTerminalInfo = new JSONObject();
        try {
            joTerminalInfo.put("ResponseCode", responseCode);

            if (responseCode == 0) {
                JSONArray jsonArray = getAppArray(baseTargetList);
                if (jsonArray.length() > 0)
                    joTerminalInfo.put("Applications", jsonArray);

                JSONArray logoLines = getLogoArray(logos);
                if (logoLines.length() > 0)
                    joTerminalInfo.put("LogoLines", logoLines);
            } else {
                // Every non-zero code takes this path; the text is the string resource that
                // ErrorMessage.getErrorsString maps the code to.
                joTerminalInfo.put("ResponseDesc", context.getString(ErrorMessage.getErrorsString(responseCode)));
            }
        } catch (JSONException e) {
            // A failed put is only printed, and the object keeps the keys written before it.
            e.printStackTrace();
        }
    }

    /**
     * A null list gives an empty array, which the caller then leaves out of the reply.
     */
    private JSONArray getAppArray(List<BaseTarget> baseTargetList) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (baseTargetList != null) {
            for (BaseTarget baseTarget : baseTargetList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ID", baseTarget.getApplicationId());
                jsonObject.put("Name", baseTarget.getName());
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }

    private JSONArray getLogoArray(List<String> logos) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (logos != null) {
            for (String logo : logos) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Line", logo);
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }

    @Override
    public String toString() {
        return joTerminalInfo.toString();
    }
}
