package com.seldanex;

import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import garveren.common.lib.constants.MessengerConsts;
import garveren.common.lib.d10.tables.PrintFormatType;

/**
 * Sends requests to the fiscal service through one SFAClient and one Responder. Both are created
 * lazily and shared by print, paymentCall and gunSonuRaporu. While a payment or end-of-day request
 * awaits its reply, each of them answers busy, so the reply reaches the caller that made it.
 */
public class GarverenModule extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactContext;
    private SFAClient d10Client;
    public Messenger serviceMessenger = null;
	private Responder responder;
	private boolean bound = false;
	private ServiceConnection fiscalConn = null;

    GarverenModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }
    @ReactMethod
    public String print(String json,final Callback callback) {
        if(answeredBusy(callback))
            return null;

        // Only the first call creates the client and responder, bound to the current activity.
        // Later calls only swap the callback; no request is pending then, so results go to the
        // caller that made it.
        if(d10Client == null)
        {
            d10Client = new SFAClient(reactContext.getCurrentActivity());
            responder= new Responder(reactContext.getCurrentActivity(),callback,d10Client);
            d10Client.setListener(responder);
        } else {
			responder._callBack = callback;
        }
        Message message = Message.obtain(null, MessengerConsts.ACTION_PRINT_FREE_FORMAT, 0, 0);
        Bundle data = new Bundle();

        // The JSON request travels in the message Bundle under this key.
        data.putString("garveren.intent.extra.JSON_CON", json);
        message.setData(data);

        try {

            // The client holds the message until the service is connected. If the service can't
            // be bound or the send throws, the catch reports the error and the client and
            // messenger state through the callback's second argument.
            d10Client.send(message);
        } catch (Exception m) {
            m.printStackTrace();
            String msj=d10Client == null ? "SERVICEMANAGER NULL" : "SERVICEMANAGER OK";
            msj += d10Client.serviceMessenger == null ? "SERVICEMESSENGER NULL" : "SERVICEMESSENGER OK";
            callback.invoke(null, " HATA" + m.getMessage() + "|" + msj);
        }

        return null;
    }

	@ReactMethod
	public void paymentCall(double tutar,final Callback callback) {
		if(answeredBusy(callback))
			return;
		if(d10Client == null)
		{
			d10Client = new SFAClient(reactContext.getCurrentActivity());
			responder= new Responder(reactContext.getCurrentActivity(),callback,d10Client);
			d10Client.setListener(responder);
		} else {
			responder._callBack = callback;
		}
		PaymentRequestProtocolView paymentRequestProtocolView = new PaymentRequestProtocolView();
		try {
			d10Client.sendD10Message(paymentRequestProtocolView
					.createPaymentRequest(tutar));
			// "A" marks a request in progress. gunSonuRaporu checks it before sending.
			responder.mesaj="A";
		} catch (Exception m) {

			String msj=d10Client == null ? "SERVICEMANAGER NULL" : "SERVICEMANAGER OK";
			msj += d10Client.serviceMessenger == null ? "SERVICEMESSENGER NULL" : "SERVICEMESSENGER OK";
			callback.invoke(null, " HATA" + m.getMessage() + "|" + msj);
		}
	}

	@ReactMethod
	public void gunSonuRaporu(final Callback callback) {
		// While a payment or end-of-day request is marked in progress, answer with a busy message
		// instead of sending another request.
		if(answeredBusy(callback))
			return;
		if(d10Client == null)
		{
			d10Client = new SFAClient(reactContext.getCurrentActivity());
			responder= new Responder(reactContext.getCurrentActivity(),callback,d10Client);
			d10Client.setListener(responder);
		} else {
			responder._callBack = callback;
		}
		try {
			EndOfDayRequestProtocolView endOfDayRequestProtocolView = new EndOfDayRequestProtocolView();
			d10Client.sendD10Message(endOfDayRequestProtocolView
					.getProtocolObject(PrintFormatType.PRINT_ON_DEVICE.ordinal()));
			responder.mesaj="A";
		} catch (Exception m) {
			String msj=d10Client == null ? "SERVICEMANAGER NULL" : "SERVICEMANAGER OK";
			msj += d10Client.serviceMessenger == null ? "SERVICEMESSENGER NULL" : "SERVICEMESSENGER OK";
			callback.invoke(null, " HATA" + m.getMessage() + "|" + msj);
		}
	}



    
	/**
	 * While a payment or end-of-day request is marked in progress ("A"), answers callback with a
	 * busy message and returns true, so no other request is sent.
	 */
	private boolean answeredBusy(Callback callback) {
		if(responder != null && responder.mesaj != null &&  responder.mesaj == "A" )
		{
			callback.invoke(null, "İŞLEM DEVAM EDİYOR");
			return true;
		}
		return false;
	}

    @Override
    public String getName() {
        return "GarverenModule";
    }
}
