package com.seldanex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import garveren.common.lib.constants.MessengerConsts;
import garveren.common.lib.d10.POSMessage;
import garveren.common.lib.huginprotocol.response.Response;
import garveren.common.lib.huginprotocol.service.ID10MessageListener;
import garveren.common.lib.huginprotocol.service.IncomingHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The D10Client of the app: binds the fiscal service as ServiceManager does and sends D10 frames to
 * it. Sends made before the connection is up wait for it. Replies are parsed by IncomingHandler
 * and handed to the listener on the main thread; a user break-off (null, empty or the
 * single byte 0x04) is handed on as a message holding just 0x04, and a D10 send that fails as null
 * (the fiscal app busy).
 */
public class SFAClient implements D10Client, SFAResponseListener {
    public Messenger serviceMessenger = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onResponse(msg);
        }
    };
    private final Messenger clientMessenger = new Messenger(mainHandler);
    private final IncomingHandler replyParser = new IncomingHandler(new ID10MessageListener() {
        @Override
        public void onResponse(POSMessage value) {
            deliver(value);
        }

        @Override
        public void onUserInterrupt(Response response) {
            deliver(new POSMessage("", 0, 0) {
                @Override
                public byte[] getMessage() {
                    return new byte[]{0x04};
                }
            });
        }
    });
    private final List<Message> pending = new ArrayList<>();
    private final boolean bindRequested;
    private D10ResponseListener listener;

    public SFAClient(Activity activity) {
        Intent intent = new Intent()
                .setComponent(new ComponentName("garveren.droid.sfa", "garveren.sfa.services.FiscalService"))
                .putExtra("garveren.intent.origin", "garveren.intent.origin.GARVEREN_SDK");
        bindRequested = activity.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                serviceMessenger = new Messenger(service);
                for (Message msg : pending) {
                    try {
                        serviceMessenger.send(msg);
                    } catch (RemoteException | RuntimeException e) {
                        e.printStackTrace();
                        mainHandler.post(() -> deliver(null));
                    }
                }
                pending.clear();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                serviceMessenger = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void setListener(D10ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void sendD10Message(POSMessage posMessage) {
        if (posMessage == null) {
            return;
        }
        Message msg = Message.obtain(null, MessengerConsts.ACTION_D10_MESSAGE, 0, 0);
        Bundle b = new Bundle();
        b.putByteArray("D10", posMessage.getMessage());
        msg.setData(b);
        msg.replyTo = clientMessenger;
        try {
            send(msg);
        } catch (RemoteException | RuntimeException e) {
            e.printStackTrace();
            mainHandler.post(() -> deliver(null));
        }
    }

    /**
     * Sends msg now, or once the service is connected. Throws when the service could not be
     * bound, as a send to a dead service does.
     */
    public void send(Message msg) throws RemoteException {
        if (serviceMessenger != null) {
            serviceMessenger.send(msg);
        } else if (bindRequested) {
            pending.add(msg);
        } else {
            throw new RemoteException("fiscal service could not be bound");
        }
    }

    private void deliver(POSMessage posMessage) {
        if (listener != null) {
            listener.onResponse(posMessage);
        }
    }

    /** A reply from the service, parsed by the library's IncomingHandler. */
    @Override
    public void onResponse(Message msg) {
        replyParser.handleMessage(msg);
    }
}
