/*
 * Builds a full end-of-day report request (partial report always off) using the print format
 * chosen by the caller.
 */
package com.seldanex

import garveren.common.lib.d10.EndOfDayRequest

public class EndOfDayRequestProtocolView {

        fun getProtocolObject(format:Int): EndOfDayRequest {
            val builder = EndOfDayRequest.Builder("", 1)
            builder.setPrintFormatType(format)
            builder.setPartialReport(false)
            return builder.build()
        }
}
