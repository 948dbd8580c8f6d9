/*
 * Listens for device replies, turns each one into a status text held in mesaj, and passes that
 * text to a React Native callback. A null reply or a lone stop byte also shows a toast. A
 * qualifying payment result sends a follow-up receipt print request through the same client. Each
 * callback object is invoked at most once, tracked by answered.
 */
package com.seldanex

import android.app.Activity
import android.widget.Toast
import com.facebook.react.bridge.Callback
import garveren.common.lib.constants.Errors
import garveren.common.lib.d10.POSMessage
import garveren.common.lib.d10.PaymentResponse
import garveren.common.lib.d10.PrintRequest
import garveren.common.lib.d10.SlipCopyResponse
import garveren.common.lib.d10.tables.PrintFormatType

class Responder : D10ResponseListener {
    var activity: Activity?
    var callBack: Callback
    var d10Client: SFAClient
    /**
     * The methods below read only these underscore-prefixed copies; both sets of fields start from
     * the same constructor arguments.
     */
    var _activity: Activity?
    @JvmField var _callBack: Callback
    var _d10Client: SFAClient

    constructor(activity: Activity?, callBack: Callback, d10Client: SFAClient) {
        this.activity = activity
        this.callBack = callBack
        this.d10Client = d10Client
        _activity = activity
        _callBack  = callBack
        _d10Client = d10Client
    }

    @JvmField var mesaj: String = ""
    private var answered: Callback? = null
    /**
     * Shows a short toast on _activity without changing mesaj, so callers set mesaj separately
     * when the text must reach the callback.
     */
    fun showMessage(strMessage :String){
        Toast.makeText(_activity, strMessage, Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(posMessage: POSMessage?) {

        mesaj = ""
        if (posMessage == null) {
            mesaj = "MALİ UYGULAMA İŞLEM İÇERİSİNDE"
            showMessage("MALİ UYGULAMA İŞLEM İÇERİSİNDE")
        } else {
            if (posMessage is PaymentResponse) {
                val paymentResponse: PaymentResponse = posMessage
                // The error code is reported as text even when no print follows; for example
                // USER_INTERRUPT gives "80".
                mesaj = paymentResponse.errorCode.toString()
                // && binds tighter than ||, so this matches INCORRECT_CONTENT (112), or any code up to
                // 99 except USER_INTERRUPT (80) and USER_TIMEOUT (81).
                if (paymentResponse.errorCode == Errors.INCORRECT_CONTENT || (paymentResponse.errorCode != Errors.USER_INTERRUPT && paymentResponse.errorCode != Errors.USER_TIMEOUT
                            ) && paymentResponse.errorCode <= 99
                ) {
                    // The print request reuses the payment's serial and acquirer and takes the
                    // next message number; for example, payment message 7 gives print message 8.
                    val builder: PrintRequest.Builder = PrintRequest.Builder(
                        paymentResponse.serialNo,
                        paymentResponse.messageNumber + 1,
                        paymentResponse.acquirerId
                    )
                    builder.setPrintFormatType(PrintFormatType.PRINT_ON_DEVICE.ordinal)

                    _d10Client.sendD10Message(builder.build())
                }
            } else {
                // A single byte of value 4 counts as the user stopping the operation; this check
                // runs for every non-payment response, slip copies included.
                if (posMessage.message.size == 1 && posMessage.message[0] == 4.toByte()) {
                    mesaj = "İŞLEM KULLANICI TARAFINDAN DURDURULDU"
                    showMessage(mesaj)
                }
                if (posMessage is SlipCopyResponse) {
                    val slipCopyResponse: SlipCopyResponse = posMessage
                    // Shown only as a toast: mesaj stays empty unless the stop-byte check above
                    // set it.
                    showMessage("işlem sonucu"+slipCopyResponse.errorCode)
                }
            }
        }
        // Runs once per request's callback, with null first: React Native allows one invocation,
        // so a later reply for the same callback (the receipt print after a payment) is not
        // passed on. Other non-payment responses send an empty text.
        if (answered !== _callBack) {
            answered = _callBack
            _callBack.invoke(null,mesaj)
        }

    }
}
