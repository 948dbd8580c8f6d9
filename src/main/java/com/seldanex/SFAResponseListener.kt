/*
 * Callback that receives Android Message objects, which are non-null, unlike the device reply
 * listener.
 */
package com.seldanex

import android.os.Message

interface SFAResponseListener {
    fun onResponse(msg: Message)
}
