package com.seldanex

import garveren.common.lib.d10.PaymentRequest
import garveren.common.lib.d10.tables.TransactionType

public class PaymentRequestProtocolView {
    fun createPaymentRequest(amount:Double): PaymentRequest {
        // The amount passes through as given, sent with 2 decimal places (decimal point 0 would
        // round 12.50 to 13); a sale and print format 0 are fixed.
        val builder = PaymentRequest.Builder("", 1, amount)
        builder.setDecimalPoint(2)
        builder.setTranType(TransactionType.SALE)
        builder.setPrintFormatType(0)
        return builder.build()
    }
}
