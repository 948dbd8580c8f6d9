package com.seldanex

import garveren.common.lib.d10.PaymentRequest
import garveren.common.lib.d10.tables.PrintFormatType
import garveren.common.lib.d10.tables.TransactionType

public class PaymentRequestProtocolView {
    fun createPaymentRequest(amount:Double): PaymentRequest {
        // The amount passes through as given, sent with 2 decimal places (decimal point 0 would
        // round 12.50 to 13); a sale printed on the device is fixed.
        val builder = PaymentRequest.Builder("", 1, amount)
        builder.setDecimalPoint(2)
        builder.setTranType(TransactionType.SALE)
        builder.setPrintFormatType(PrintFormatType.PRINT_ON_DEVICE.ordinal)
        return builder.build()
    }
}
