/*
 * Exercises AbstractServiceMessenger against a local echo service registered with Robolectric's
 * shadow application. Client counts its onBind calls. send() passes a bundle holding "in" and a
 * callback that copies each reply into replies. Replies arrive on the main looper, and sends after
 * the bind go out from another thread, so awaitReplies alternates idling the looper with short
 * sleeps. One test follows a single client through binding, reuse of the bind, two unbinds and a
 * send after unbinding; the other checks a bind that fails.
 */
package garveren.common.lib.ipc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbstractServiceMessengerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName service = new ComponentName("garveren.test", "garveren.test.EchoService");
    private final List<Message> replies = new ArrayList<>();

    static class Client extends AbstractServiceMessenger {
        /**
         * Incremented in onBind; it stays at 1 after two sends, which shows the second send reused
         * the binding.
         */
        int binds;

        Client(Context context, ComponentName componentName) {
            super(context, componentName);
        }

        @Override
        protected void onBind() {
            binds++;
        }
    }

    /** A local service that answers each request with what + 1 and the request's "in" doubled. */
    private void registerEchoService() {
        Messenger echo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message reply = Message.obtain(null, msg.what + 1);
                Bundle b = new Bundle();
                b.putInt("out", msg.getData().getInt("in") * 2);
                reply.setData(b);
                try {
                    msg.replyTo.send(reply);
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        // Any bindService for this component name is answered with the echo binder.
        shadowOf(app).setComponentNameAndServiceForBindService(service, echo.getBinder());
    }

    private void send(Client client, int what, int in) {
        Bundle b = new Bundle();
        b.putInt("in", in);
        client.sendMessage(Message.obtain(null, what), b, m -> {
            // The reply is copied with Message.obtain(m) because m may be recycled once the
            // callback returns.
            replies.add(Message.obtain(m));
            return true;
        });
    }

    private void awaitReplies(int count) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, before the count assertion below fails.
        for (int i = 0; i < 500 && replies.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, replies.size());
    }

    @Test
    public void bindsSendsAndHandsTheReplyToTheCallback() throws Exception {
        registerEchoService();
        Client client = new Client(app, service);
        boolean[] connected = {false};
        client.setOnConnectionListener(new AbstractServiceMessenger.OnConnectionListener() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }

            @Override
            public void onDisconnected() {
            }
        });
        send(client, 10, 21);
        // The request counts as outstanding as soon as sendMessage returns, before the looper has
        // been idled.
        assertTrue(client.isWaitingResponse());
        awaitReplies(1);
        assertEquals(11, replies.get(0).what);
        // The echo turns what 10 and in 21 into what 11 and out 42.
        assertEquals(42, replies.get(0).getData().getInt("out"));
        assertFalse(client.isWaitingResponse());
        assertTrue(connected[0]);
        assertEquals(1, client.binds);

        // once bound, a send goes out from the worker thread without binding again
        send(client, 20, 5);
        awaitReplies(2);
        assertEquals(10, replies.get(1).getData().getInt("out"));
        // Still one bound connection after the second send, so no new bind was made.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        // (the looper is not idled from here: this shadow answers unbindService with
        // onServiceDisconnected, which unbinds again)
        client.unbindService();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // a second unbind is a no-op, and a send after it is answered as a failed connection
        client.unbindService();
        send(client, 30, 1);
        assertEquals(3, replies.size());
        // With no service bound, the CONN_FAILED reply is delivered without any waiting, as
        // replies already holds three entries.
        assertEquals(AbstractServiceMessenger.CONN_FAILED, replies.get(2).what);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void failedBindReportsConnFailed() {
        // bindService for this component now fails, and the client reports CONN_FAILED to the
        // callback at once.
        shadowOf(app).declareComponentUnbindable(service);
        Client client = new Client(app, service);
        send(client, 10, 1);
        assertEquals(1, replies.size());
        assertEquals(AbstractServiceMessenger.CONN_FAILED, replies.get(0).what);
        // The failure message carries no "out" entry, only its what code.
        assertNull(replies.get(0).getData().get("out"));
    }
}
