/*
 * Receives device protocol replies; the message may be null, and implementations must handle that
 * case.
 */
package com.seldanex

import garveren.common.lib.d10.POSMessage

interface D10ResponseListener {
    fun onResponse(posMessage: POSMessage?)
}
