package com.seldanex

import garveren.common.lib.d10.PaymentRequest

public class PaymentRequestProtocolView {
    fun createPaymentRequest(amount:Double): PaymentRequest {
        // The amount passes through as given, sent with 2 decimal places (decimal point 0 would
        // round 12.50 to 13); transaction type 1 and print format 0 are fixed.
        val builder = PaymentRequest.Builder("", 1, amount)
        builder.setDecimalPoint(2)
        builder.setTranType(1)
        builder.setPrintFormatType(0)
        return builder.build()
    }
}
