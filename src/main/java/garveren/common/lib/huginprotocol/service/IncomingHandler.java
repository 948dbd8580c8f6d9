/*
 * Turns messages from the fiscal service into typed D10 responses for an ID10MessageListener.
 * handleMessage takes the byte array from the message bundle and treats a missing, empty or
 * single-byte 0x04 payload as a user interrupt. Otherwise it picks a response class by a type code
 * read from a fixed position in the bytes, builds the response with that class's Builder and
 * passes it to onResponse. An unknown code throws instead. Callbacks run on the thread whose
 * Looper this Handler was created with.
 */
package garveren.common.lib.huginprotocol.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import garveren.common.lib.constants.Errors;
import garveren.common.lib.constants.MessengerConsts;
import garveren.common.lib.d10.BankListResponse;
import garveren.common.lib.d10.ConfigurationResponse;
import garveren.common.lib.d10.DeviceInfoResponse;
import garveren.common.lib.d10.EndOfDayResponse;
import garveren.common.lib.d10.InfoQueryResponse;
import garveren.common.lib.d10.MaintenanceResponse;
import garveren.common.lib.d10.MessageBuilder;
import garveren.common.lib.d10.PaymentResponse;
import garveren.common.lib.d10.PrintResponse;
import garveren.common.lib.d10.SlipCopyResponse;
import garveren.common.lib.huginprotocol.response.Response;

import java.security.InvalidParameterException;

public class IncomingHandler extends Handler {
    private final ID10MessageListener listener;

    public IncomingHandler(ID10MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle messageBundle = msg.getData();

        // Only what ACTION_D10_MESSAGE is handled; messages with any other what are dropped without
        // a callback.
        switch (msg.what) {
            case MessengerConsts.ACTION_D10_MESSAGE: {
                // A bundle without this key yields null, which the next check reports as a user
                // interrupt.
                byte[] receivedBytes = messageBundle.getByteArray("garveren.intent.extra.D10_MESSAGE");

                if (receivedBytes == null || receivedBytes.length == 0
                        || (receivedBytes.length == 1 && receivedBytes[0] == 0x04)) {
                    // USER INTERRUPTED
                    listener.onUserInterrupt(new Response(Errors.USER_INTERRUPT, "User Interrupt"));
                } else {
                    // The type code is the value findD10MessageType derives from the three bytes
                    // at offset 15; each case below matches one such value to one response class.
                    switch (findD10MessageType(receivedBytes)) {
                        case 16748144: {
                            // Each Builder receives the whole payload, header bytes included, not
                            // just the part after the type code.
                            ConfigurationResponse cfgresponse = new ConfigurationResponse
                                    .Builder(receivedBytes)
                                    .build();

                            listener.onResponse(cfgresponse);
                            break;
                        }
                        case 16748146: {
                            PaymentResponse paymentResponse = new PaymentResponse
                                    .Builder(receivedBytes)
                                    .build();

                            listener.onResponse(paymentResponse);
                            break;
                        }
                        case 16748148: {
                            SlipCopyResponse slipCopyResponse = new SlipCopyResponse
                                    .Builder(receivedBytes)
                                    .build();

                            listener.onResponse(slipCopyResponse);
                            break;
                        }
                        case 16748149: {
                            EndOfDayResponse endOfDayResponse = new EndOfDayResponse
                                    .Builder(receivedBytes)
                                    .build();

                            listener.onResponse(endOfDayResponse);
                            break;
                        }
                        case 16748150: {
                            MaintenanceResponse maintenanceResponse = new MaintenanceResponse
                                    .Builder(receivedBytes)
                                    .build();

                            listener.onResponse(maintenanceResponse);
                            break;
                        }
                        case 16748152: {
                            DeviceInfoResponse deviceInfoResponse = new DeviceInfoResponse
                                    .Builder(receivedBytes)
                                    .build();

                            listener.onResponse(deviceInfoResponse);
                            break;
                        }
                        case 16748153: {
                            InfoQueryResponse infoQueryResponse = new InfoQueryResponse
                                    .Builder(receivedBytes)
                                    .build();

                            listener.onResponse(infoQueryResponse);
                            break;
                        }
                        case 16748157: {
                            BankListResponse bankListResponse = new BankListResponse
                                    .Builder(receivedBytes)
                                    .build();

                            listener.onResponse(bankListResponse);
                            break;
                        }
                        case 16748158: {
                            PrintResponse printResponse = new PrintResponse
                                    .Builder(receivedBytes)
                                    .build();

                            listener.onResponse(printResponse);
                            break;
                        }
                        default:
                            // A payload with an unrecognised type code throws
                            // InvalidParameterException out of handleMessage, and no listener
                            // method is called.
                            throw new InvalidParameterException();
                    }
                }
            }
            break;
        }
    }

    /**
     * Passes the window at indexes 15 to 17 to MessageBuilder.byteArrayToHex and returns its int
     * unchanged.
     */
    private int findD10MessageType(byte[] arrData) {
        return MessageBuilder.byteArrayToHex(arrData, 15, 3);
    }
}
