/*
 * Receives D10 replies from the fiscal service, either as a parsed response or as a user
 * interrupt.
 */
package garveren.common.lib.huginprotocol.service;

import garveren.common.lib.d10.POSMessage;
import garveren.common.lib.huginprotocol.response.Response;

public interface ID10MessageListener {
    void onResponse(POSMessage value);

    void onUserInterrupt(Response response);
}
