/*
 * Receives the raw reply Message for terminal info and free-format print requests.
 */
package garveren.common.lib.huginprotocol.service;

import android.os.Message;

public interface IMessageListener {
    void onResponse(Message message);
}
