/*
 * Bridges JSON requests from a caller to a payment service through ServiceManager and hands
 * replies back as JSON strings. Each send method stores its callback in serviceMessageListener, so
 * asynchronous replies from the D10 listener go to whichever caller sent last, while terminal-info
 * and print replies go straight to the callback passed with that call. Sale and end-of-day
 * requests take the next value of the shared seqNo counter, and a payment response triggers a
 * print request that takes another. unbindService forwards to ServiceManager.
 */
package garveren.common.lib.huginprotocol;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import garveren.common.lib.constants.MessengerConsts;
import garveren.common.lib.d10.EndOfDayRequest;
import garveren.common.lib.d10.POSMessage;
import garveren.common.lib.d10.PaymentRequest;
import garveren.common.lib.d10.PaymentResponse;
import garveren.common.lib.d10.PrintRequest;
import garveren.common.lib.d10.tables.PrintFormatType;
import garveren.common.lib.helper.BaseTarget;
import garveren.common.lib.huginprotocol.eod.EodObject;
import garveren.common.lib.huginprotocol.payment.PaymentObject;
import garveren.common.lib.huginprotocol.response.Response;
import garveren.common.lib.huginprotocol.response.TerminalInfoResponse;
import garveren.common.lib.huginprotocol.service.ID10MessageListener;
import garveren.common.lib.huginprotocol.service.ServiceManager;

import java.util.ArrayList;

public class GarverenProtocolPlugin {

    /**
     * Replaced by every send method; null until the first send, and the response cases check for
     * null before calling it.
     */
    private IServiceMessageListener serviceMessageListener;
    private final ServiceManager serviceManager;
    /**
     * Shared by sale, end-of-day, print-free and the print that follows a payment; it is
     * pre-incremented, so the first message carries 1.
     */
    private int seqNo = 0;

    public GarverenProtocolPlugin(Context context) {
        // Terminal-info error descriptions are read through this context.
        TerminalInfoResponse.getInstance().setContext(context.getApplicationContext());
        // Responses are routed by message type; any type other than the two cases below is
        // ignored.
        serviceManager = new ServiceManager(context, new ID10MessageListener() {
            @Override
            public void onResponse(POSMessage data) {

                switch (data.getMessageType()) {
                    // payment response
                    case 0x00FF8E72: {
                        // The print request goes out before the caller hears of the payment, and
                        // it is sent even when no listener is set.
                        processPaymentResponse(data);
                        if (serviceMessageListener != null) {
                            serviceMessageListener.onResponse(
                                    PaymentObject.createPaymentResponse(data).serializeObject()
                            );
                        }
                        break;
                    }
                    // end of day response
                    case 0x00FF8E75: {
                        if (serviceMessageListener != null) {
                            serviceMessageListener.onResponse(
                                    EodObject.createEodResponse(data).serializeObject()
                            );
                        }
                        break;
                    }
                }
            }

            @Override
            public void onUserInterrupt(Response response) {
                // The interrupt's Response is serialized and passed to the current listener.
                serviceMessageListener.onResponse(response.serializeObject());
            }
        });
    }

    public void sendTerminalInfo(IServiceMessageListener callback) {
        serviceMessageListener = callback;
        // Only replies whose code is ACTION_TERMINAL_INFO reach the callback; other message codes
        // are dropped.
        serviceManager.sendTerminalInfo((Message msg) -> {
            if (MessengerConsts.ACTION_TERMINAL_INFO == msg.what) {
                Bundle reply = msg.getData();
                ArrayList terminalAppInfoList = null;
                ArrayList<String> logoLines = null;
                // The class loader must be set before any parcelable is read, so that the bundle
                // can unmarshal this library's BaseTarget-based classes.
                reply.setClassLoader(BaseTarget.class.getClassLoader());
                int errorCode = reply.getInt("garveren.intent.extra.ERROR_CODE");
                // The app list and logo lines are read only on success; with a nonzero error code
                // both stay null in the TerminalInfoResponse.
                if (errorCode == 0) {
                    terminalAppInfoList = reply.getParcelableArrayList("garveren.intent.extra.APP_LIST");
                    logoLines = reply.getStringArrayList("garveren.intent.extra.EXTRA_LOGO_LINES");
                }

                TerminalInfoResponse terminalInfoResponse = new TerminalInfoResponse(errorCode, terminalAppInfoList, logoLines);
                String responseObject = terminalInfoResponse.toString();
                // The terminal info travels as a string inside the generic Response envelope,
                // under the same error code.
                Response response = new Response(errorCode, responseObject);

                callback.onResponse(response.serializeObject());
            }
        });
    }

    public void sendSaleRequest(String requestJson, IServiceMessageListener callback) {
        PaymentObject paymentObject = new PaymentObject().deserializeObject(requestJson);
        serviceMessageListener = callback;
        // For example, with seqNo at 3 the sale carries 4, and the print request that follows its
        // response carries 5.
        paymentObject.setMessageSequenceNo(++seqNo);
        // Overrides any decimalPoint from the JSON, so every sale is built with 2.
        paymentObject.setDecimalPoint(2);
        PaymentRequest paymentRequest = paymentObject.createPaymentRequest();
        serviceManager.sendD10Message(paymentRequest);
    }

    public void sendPrintRequest(String requestJson, IServiceMessageListener callback) {
        serviceMessageListener = callback;
        // The counter advances even though the value is not passed on, so the next message skips a
        // number, e.g. 4 then 6.
        ++seqNo;
        serviceManager.sendPrintFreeMessage(requestJson, (Message msg) -> {
            // The reply holds only an error code, so the Response body is null.
            if (msg.what == MessengerConsts.ACTION_PRINT_FREE_FORMAT) {
                Bundle bundle = msg.getData();
                int errorCode = bundle.getInt("garveren.intent.extra.ERROR_CODE");
                Response printError = new Response(errorCode, null);
                callback.onResponse(printError.serializeObject());
            }
        });
    }

    public void sendEODRequest(String requestJson, IServiceMessageListener callback) {
        EodObject eodObject = new EodObject().deserializeObject(requestJson);
        serviceMessageListener = callback;
        // End-of-day takes the next counter value in the same way as a sale.
        eodObject.setMessageSequenceNo(++seqNo);
        EndOfDayRequest endOfDayRequest = eodObject.createEodRequest();
        serviceManager.sendD10Message(endOfDayRequest);
    }

    /**
     * The cast is unconditional. The print request reuses the response's serial and acquirer, and
     * takes the next number from the shared counter, e.g. after message 7 it carries 8.
     */
    private void processPaymentResponse(POSMessage response) {
        PaymentResponse paymentResponse = (PaymentResponse) response;
        PrintRequest.Builder builder = new PrintRequest.Builder(
                paymentResponse.getSerialNo(),
                ++seqNo,
                paymentResponse.getAcquirerId()).setPrintFormatType(PrintFormatType.PRINT_ON_DEVICE.ordinal());

        PrintRequest printRequest = builder.build();
        serviceManager.sendD10Message(printRequest);
    }

    /**
     * Nothing here is reset, so seqNo and the stored listener keep their values.
     */
    public void unbindService() {
        serviceManager.unbindService();
    }
}
