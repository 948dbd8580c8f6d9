/*
 * Binds to the fiscal service in another app and sends it requests through Android Messengers.
 * Each send method wraps its request in a Runnable. The Runnable runs at once when the service is
 * bound; otherwise it is queued as the single pendingRequest and run from onServiceConnected when
 * the bind completes. D10 replies go back through one shared IncomingHandler to the listener given
 * at construction, while terminal info and free-format print replies go to a new handler made for
 * each call. The constructor starts a bind, and unbindService ends it and blocks further binds.
 */
package garveren.common.lib.huginprotocol.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import garveren.common.lib.constants.MessengerConsts;
import garveren.common.lib.d10.POSMessage;

public class ServiceManager {
    private Context context;
    private final Messenger clientMessenger;
    /**
     * Set and cleared only by the connection callbacks and unbindService; the send methods read it
     * to choose between sending at once and binding first.
     */
    private boolean bound = false;
    /**
     * Holds at most one request, and each bindService call overwrites it, so a second send made
     * before the connection arrives replaces the first, which then never runs.
     */
    private Runnable pendingRequest = null;

    private Messenger serviceMessenger = null;
    private final ServiceConnection fiscalConn;

    public ServiceManager(Context mContext, ID10MessageListener listener) {
        context = mContext;
        // One messenger shared by every D10 request, so all D10 replies reach the same listener.
        clientMessenger = new Messenger(new IncomingHandler(listener));
        fiscalConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder incomingMessage) {
                Log.d("FiscalConn", "Service Connected");
                serviceMessenger = new Messenger(incomingMessage);
                bound = true;
                // Runs the request queued by the send that started this bind, once: a further
                // connection (a second bind, a reconnect) must not send it again.
                if (pendingRequest != null) {
                    pendingRequest.run();
                    pendingRequest = null;
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d("FiscalConn", "Service Disconnected");
                serviceMessenger = null;
                bound = false;
            }
        };
        // Starts the bind right away with nothing queued, so the connection can be up before the
        // first send.
        bindService(null);
    }

    public void sendD10Message(final POSMessage message) {
        Runnable r = () -> {
            Message msg = Message.obtain(null, MessengerConsts.ACTION_D10_MESSAGE, 0, 0);
            Bundle b = new Bundle();
            b.putByteArray("D10", message.getMessage());
            msg.setData(b);
            try {
                // replyTo tells the service where to send its answer; without it the response has
                // no way back to IncomingHandler.
                msg.replyTo = clientMessenger;
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        };

        // While unbound, the send is deferred: bindService queues r and onServiceConnected runs
        // it.
        if (bound)
            r.run();
        else
            bindService(r);
    }

    public void sendTerminalInfo(final IMessageListener listener) {
        Runnable r = () -> {
            Message msg = Message.obtain(null, MessengerConsts.ACTION_TERMINAL_INFO, 0, 0);
            Bundle b = new Bundle();
            msg.setData(b);
            try {
                // The Handler is created on the calling thread, so that thread needs a Looper, and
                // the reply is delivered there.
                msg.replyTo = new Messenger(new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        listener.onResponse(message);
                    }
                });
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        };

        if (bound)
            r.run();
        else
            bindService(r);
    }

    public void sendPrintFreeMessage(final String json, final IMessageListener listener) {
        Runnable r = () -> {
            Message msg = Message.obtain(null, MessengerConsts.ACTION_PRINT_FREE_FORMAT, 0, 0);
            Bundle b = new Bundle();
            b.putString("garveren.intent.extra.JSON_CON", json);
            msg.setData(b);
            try {
                msg.replyTo = new Messenger(new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        listener.onResponse(message);
                    }
                });
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        };

        if (bound)
            r.run();
        else
            bindService(r);
    }


    /**
     * With context null, after unbindService, nothing is bound and the runnable is dropped without
     * running or reporting an error. The Intent names the service component directly and marks the
     * caller through the origin extra, and BIND_AUTO_CREATE starts the service if it is not
     * running.
     */
    private void bindService(Runnable runnable) {
        if (context != null) {
            Intent intent = new Intent()
                    .setComponent(new ComponentName("garveren.droid.sfa", "garveren.sfa.services.FiscalService"))
                    .putExtra("garveren.intent.origin", "garveren.intent.origin.GARVEREN_SDK");
            context.bindService(intent, fiscalConn, Context.BIND_AUTO_CREATE);
            pendingRequest = runnable;
        }
    }

    /**
     * Don't forget to call this after you finish.
     */
    public void unbindService() {
        // Releases the binding made at construction, connected or not. After unbinding, context
        // is null, so later binds are skipped.
        if (context != null) {
            context.unbindService(fiscalConn);
            context = null;
            bound = false;
        }

    }
}
