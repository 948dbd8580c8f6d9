// Stand-in for the fiscal service app's garveren.sfa.services.FiscalService (another app on the
// device that drives the payment device; not to be had here). It answers the D10 payment, end of
// day and print requests with replies built by the project's own d10 classes from the request it
// got, terminal info with its app list and logo lines, and free print JSON with an error code.
// What it received is written to RECEIVED and System.out.
package garveren.sfa.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import garveren.common.lib.constants.AcquirerId;
import garveren.common.lib.constants.Errors;
import garveren.common.lib.constants.MessengerConsts;
import garveren.common.lib.d10.EndOfDayRequest;
import garveren.common.lib.d10.EndOfDayResponse;
import garveren.common.lib.d10.MessageBuilder;
import garveren.common.lib.d10.PaymentRequest;
import garveren.common.lib.d10.PaymentResponse;
import garveren.common.lib.d10.PrintRequest;
import garveren.common.lib.d10.PrintResponse;
import garveren.common.lib.d10.models.EndOfDayResult;
import garveren.common.lib.d10.models.EndOfDayResultDetails;
import garveren.common.lib.helper.BaseTarget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FiscalService extends Service {
    /** What the service received, in order. */
    public static final List<String> RECEIVED = new ArrayList<>();
    /** When set, the user breaks off the next D10 request on the device (reply: the byte 0x04). */
    public static boolean breakOffNext;

    private static final int CURRENCY_TRY = 949;
    private final List<Double> payments = new ArrayList<>();
    private int batchNo = 1;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            Message reply = Message.obtain(null, msg.what);
            Bundle replyData = new Bundle();
            switch (msg.what) {
                case MessengerConsts.ACTION_D10_MESSAGE:
                    replyData.putByteArray("garveren.intent.extra.D10_MESSAGE", answerD10(data.getByteArray("D10")));
                    break;
                case MessengerConsts.ACTION_TERMINAL_INFO:
                    log("terminal info");
                    replyData.putInt("garveren.intent.extra.ERROR_CODE", Errors.SUCCESS);
                    replyData.putParcelableArrayList("garveren.intent.extra.APP_LIST", new ArrayList<>(Arrays.asList(
                            new BaseTarget(AcquirerId.ACQUIRER_ID_TEB, "Payment"), new BaseTarget(0, "Fiscal"))));
                    replyData.putStringArrayList("garveren.intent.extra.EXTRA_LOGO_LINES",
                            new ArrayList<>(Arrays.asList("STAND-IN SHOP", "MAIN STREET 1")));
                    break;
                case MessengerConsts.ACTION_PRINT_FREE_FORMAT: {
                    String json = data.getString("garveren.intent.extra.JSON_CON");
                    log("free print " + json);
                    int errorCode = Errors.INCORRECT_CONTENT;
                    try {
                        Object value = new JSONTokener(json).nextValue();
                        if (value instanceof JSONObject || value instanceof JSONArray) {
                            errorCode = Errors.SUCCESS;
                        }
                    } catch (JSONException | NullPointerException e) {
                        // not JSON: refused
                    }
                    replyData.putInt("garveren.intent.extra.ERROR_CODE", errorCode);
                    break;
                }
                default:
                    return;
            }
            if (msg.replyTo == null) {
                return;
            }
            reply.setData(replyData);
            try {
                msg.replyTo.send(reply);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /** The reply frame to a D10 request; its type is the request's type | 0x400. */
    private byte[] answerD10(byte[] request) {
        if (breakOffNext) {
            breakOffNext = false;
            log("user broke off");
            return new byte[]{0x04};
        }
        switch (MessageBuilder.byteArrayToHex(request, 15, 3)) {
            case 0xFF8A72: {
                PaymentRequest payment = new PaymentRequest.Builder(request).build();
                int errorCode = payment.getAmount() > 0 ? Errors.SUCCESS : Errors.INCORRECT_CONTENT;
                if (errorCode == Errors.SUCCESS) {
                    payments.add(payment.getAmount());
                }
                log("payment " + payment.getAmount() + " message " + payment.getMessageNumber() + " -> error " + errorCode);
                return new PaymentResponse.Builder(payment.getSerialNo(), payment.getMessageNumber(), errorCode)
                        .setAcquirerId(acquirer(payment.getAcquirerId())).build().getMessage();
            }
            case 0xFF8A75: {
                EndOfDayRequest endOfDay = new EndOfDayRequest.Builder(request).build();
                double total = 0;
                for (double amount : payments) {
                    total += amount;
                }
                log("end of day message " + endOfDay.getMessageNumber() + ": batch " + batchNo + ", "
                        + payments.size() + " payments, total " + total);
                EndOfDayResponse response = new EndOfDayResponse.Builder(endOfDay.getSerialNo(), endOfDay.getMessageNumber())
                        .setErrorCode(Errors.SUCCESS)
                        .addEODResult(new EndOfDayResult(acquirer(endOfDay.getAcquirerId()), "MERCHANT1", "TERMINAL1", Errors.SUCCESS,
                                batchNo++, 2, new ArrayList<>(Arrays.asList(
                                        new EndOfDayResultDetails(CURRENCY_TRY, total, payments.size())))))
                        .build();
                payments.clear();
                return response.getMessage();
            }
            case 0xFF8A7E: {
                PrintRequest print = new PrintRequest.Builder(request).build();
                log("receipt print message " + print.getMessageNumber() + " acquirer " + print.getAcquirerId());
                return new PrintResponse.Builder(print.getSerialNo(), print.getMessageNumber(), Errors.SUCCESS)
                        .build().getMessage();
            }
            default:
                log("unknown D10 request");
                return new byte[0];
        }
    }

    /** The acquirer a request names, or the stand-in's own one where it names none. */
    private static int acquirer(int requested) {
        return requested > 0 ? requested : AcquirerId.ACQUIRER_ID_TEB;
    }

    private static void log(String entry) {
        RECEIVED.add(entry);
        System.out.println("[FiscalService] " + entry);
    }
}
