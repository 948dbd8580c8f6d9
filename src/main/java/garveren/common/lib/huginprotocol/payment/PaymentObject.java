/*
 * Turns sale request JSON into a PaymentRequest, and a PaymentResponse back into JSON inside a
 * Response. The caller deserializes, sets the sequence number and decimal point, then calls
 * createPaymentRequest. That method copies each field to the builder unless the field holds the
 * value that means unset. Transient fields are skipped by Gson, so none of them can come from the
 * JSON.
 */
package garveren.common.lib.huginprotocol.payment;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import garveren.common.lib.d10.POSMessage;
import garveren.common.lib.d10.PaymentRequest;
import garveren.common.lib.d10.PaymentResponse;
import garveren.common.lib.d10.models.Fee;
import garveren.common.lib.d10.tables.PrintFormatType;
import garveren.common.lib.d10.tables.TransactionType;
import garveren.common.lib.huginprotocol.response.Response;

import java.util.Calendar;
import java.util.List;

/**
 * Binds sale JSON to a PaymentRequest. Gson uses the no-arg constructor, so keys missing from the
 * JSON keep these initial values (-1, "default", null; a sale for tranType).
 */
public class PaymentObject {

    /**
     * Transient, so a messageSequenceNo key in the JSON is ignored and the caller must set this.
     */
    private transient int messageSequenceNo = 0;
    private transient int printFormatType = PrintFormatType.PRINT_ON_DEVICE.ordinal();
    private static final transient Gson gson = new Gson();

    @SerializedName("serialNo")
    private String serialNo = "";

    @SerializedName("amount")
    private double amount = -1;

    @SerializedName("tranType")
    private int tranType = TransactionType.SALE;

    @SerializedName("acquirerId")
    private int acquirerId = -1;

    @SerializedName("issuerId")
    private int issuerId = -1;

    @SerializedName("authCode")
    private String authCode = "default";

    @SerializedName("saleId")
    private String saleId = "default";

    @SerializedName("refNo")
    private String refNo = "default";

    @SerializedName("tranDate")
    private String tranDate = null;

    @SerializedName("tranTime")
    private String tranTime = null;

    @SerializedName("merchantId")
    private String merchantId = "default";

    @SerializedName("terminalId")
    private String terminalId = "default";

    @SerializedName("decimalPoint")
    private int decimalPoint = 0;

    @SerializedName("installmentCount")
    private int installmentCount = -1;

    @SerializedName("currencyCode")
    private int currencyCode = -1;

    @SerializedName("batchNo")
    private int batchNo = -1;

    @SerializedName("stanNo")
    private int stanNo = -1;

    @SerializedName("tranAmount")
    private double tranAmount = -1;

    @SerializedName("cashBackAmount")
    private double cashBackAmount = -1;

    @SerializedName("feeList")
    private List<Fee> feeList;

    public PaymentObject deserializeObject(String jsonToDecode) {
        return gson.fromJson(jsonToDecode, PaymentObject.class);
    }

    public void setMessageSequenceNo(int seqNo) {
        this.messageSequenceNo = seqNo;
    }

    public void setDecimalPoint (int decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public PaymentRequest createPaymentRequest() {

        // A zero amount becomes -1, the same value an absent amount has.
        if (amount == 0) {
            amount = -1;
        }

        PaymentRequest.Builder builder = new PaymentRequest.Builder(serialNo, messageSequenceNo, amount);
        builder.setTranType(tranType);

        // The numeric checks here and below test for 0, not the -1 default, so an absent key still
        // passes -1 to the builder; only an explicit 0 skips the setter.
        if (acquirerId != 0) {
            builder.setAcquirerId(acquirerId);
        }

        if (issuerId != 0) {
            builder.setIssuerId(issuerId);
        }

        // Absent string keys keep "default" and are passed on; only an explicit JSON null skips
        // the setter.
        if (saleId != null) {
            builder.setSaleId(saleId);
        }

        if (authCode != null) {
            builder.setAuthCode(authCode);
        }

        if (refNo != null) {
            builder.setRefNo(refNo);
        }

        if (tranDate != null) {
            // Fixed positions: characters 0-3, 5-6 and 8-9. A shorter string throws
            // StringIndexOutOfBoundsException and non-digits throw NumberFormatException; the time
            // of day stays at the current moment's.
            Calendar calendar = Calendar.getInstance();
            // tranDate is yyyy-MM-dd; Calendar months are zero-based
            calendar.set(Integer.parseInt(tranDate.substring(0, 4)), Integer.parseInt(tranDate.substring(5, 7)) - 1, Integer.parseInt(tranDate.substring(8, 10)));
            builder.setTranDate(calendar);
        }

        if (tranTime != null) {
            // Hour, minute and second come from positions 0-1, 3-4 and 6-7 of an HH:mm:ss string;
            // the date and milliseconds stay at the current moment's.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tranTime.substring(0, 2)));
            calendar.set(Calendar.MINUTE, Integer.parseInt(tranTime.substring(3, 5)));
            calendar.set(Calendar.SECOND, Integer.parseInt(tranTime.substring(6, 8)));
            builder.setTranTime(calendar);
        }

        if (merchantId != null) {
            builder.setMerchantId(merchantId);
        }

        if (terminalId != null) {
            builder.setTerminalId(terminalId);
        }

        if (decimalPoint != 0) {
            builder.setDecimalPoint(decimalPoint);
        }

        if (installmentCount != 0) {
            builder.setInstallmentCount(installmentCount);
        }

        if (currencyCode != 0) {
            builder.setCurrencyCode(currencyCode);
        }

        if (batchNo != 0) {
            builder.setBatchNo(batchNo);
        }

        if (stanNo != 0) {
            builder.setStanNo(stanNo);
        }

        if (tranAmount != 0) {
            builder.setTranAmount(tranAmount);
        }

        if (cashBackAmount != 0) {
            builder.setCashBackAmount(cashBackAmount);
        }

        // Fees are added in list order; a missing feeList adds none.
        if (feeList != null) {
            for (Fee fee : feeList) {
                builder.addFee(fee);
            }
        }

        // Always print-on-device, because the field is transient and never set elsewhere.
        builder.setPrintFormatType(printFormatType);

        return builder.build();
    }

    public static Response createPaymentResponse(POSMessage data) {
        // The cast expects a PaymentResponse; its error code becomes the Response code and the
        // whole response the JSON body.
        PaymentResponse paymentResponse = (PaymentResponse) data;
        String jsonString = gson.toJson(paymentResponse, PaymentResponse.class);
        return new Response(paymentResponse.getErrorCode(), jsonString);
    }
}
