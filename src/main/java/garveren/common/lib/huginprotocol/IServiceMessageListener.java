/*
 * Callback that receives each reply as one serialized JSON string.
 */
package garveren.common.lib.huginprotocol;

public interface IServiceMessageListener {
    void onResponse(String responseObject);
}
