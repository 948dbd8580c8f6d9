/*
 * Contract for sending device protocol messages and registering the single listener that receives
 * the replies.
 */
package com.seldanex

import garveren.common.lib.d10.POSMessage

interface D10Client {
    fun sendD10Message(posMessage: POSMessage?)
    fun setListener(listener: D10ResponseListener?)
}
