package garveren.common.lib.ipc.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import garveren.common.lib.constants.Errors;

import java.lang.ref.WeakReference;

/**
 * This class is the abstracted structure of clients that connect Server process and rest of them.
 */

public abstract class AbstractServiceMessenger {

    /**
     * Passed as the "what" of the message given to the failure callback when bindService returns
     * false.
     */
    public static final int CONN_FAILED = -1;
    protected Messenger messenger;
    /**
     * Holds at most one pending operation, so a second run() before connection replaces the first.
     * It is never cleared, so it runs again on every later connection.
     */
    private Runnable runOnConnect;
    protected final ComponentName componentName;
    private final ServiceConnection serviceConnection;
    private boolean bound = false;
    protected boolean waitingResponse = false;
    protected String packageName;
    private final HandlerThread handlerThread;
    private final Handler handler;
    protected Context context;
    private OnConnectionListener onConnectionListener;

    /**
     * Service Connection constructor.
     *
     * @param context       the context to bind the service.
     * @param componentName the component name of the service.
     */
    public AbstractServiceMessenger(Context context, ComponentName componentName) {
        this.context = context;
        this.componentName = componentName;
        this.packageName = context.getPackageName();
        // The worker thread starts here and is quit only by unbindService.
        this.handlerThread = new HandlerThread("ServiceMessengerThread");
        this.handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                bound = true;
                messenger = new Messenger(service);
                if (onConnectionListener != null)
                    onConnectionListener.onConnected();
                // ServiceConnection callbacks arrive on the main thread, so an operation queued
                // before binding runs there rather than on the worker thread.
                if (runOnConnect != null)
                    runOnConnect.run();
                onBind();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                bound = false;
                // Unbinding here stops automatic reconnection. The next run() binds again instead.
                context.unbindService(serviceConnection);
                if (onConnectionListener != null)
                    onConnectionListener.onDisconnected();
            }

            @Override
            public void onBindingDied(ComponentName name) {
                bound = false;
            }

            @Override
            public void onNullBinding(ComponentName name) {
                bound = false;
            }
        };
    }

    public void setOnConnectionListener(OnConnectionListener onConnectionListener) {
        this.onConnectionListener = onConnectionListener;
    }

    /**
     * This method make a bind of the service.
     */
    public void bindService() {
        bindService(null);
    }

    /**
     * This method make a bind of the service.
     *
     * @param run the operation to be run as runnable.
     */
    private void bindService(Runnable run) {
        bindService(run, null);
    }

    /**
     * This method make a bind of the service.
     *
     * @param run     the operation to be run as runnable.
     * @param callback if any error occur on binding, the callback takes response.
     */
    private void bindService(Runnable run, Handler.Callback callback) {
        // After unbindService the context is null, so the operation is dropped and the failure
        // is reported as when the bind fails.
        Intent bindIntent = new Intent().setComponent(componentName);
        if (this.context != null && context.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            runOnConnect = run;
        } else if (callback != null) {
            callback.handleMessage(Message.obtain(null, CONN_FAILED, 0, 0));
        }
    }

    /**
     * This method runs the operation in the runnable while handling callback behaviour.
     *
     * @param run      the operation to be run as runnable.
     * @param callback the handler takes response.
     */
    protected void run(Runnable run, Handler.Callback callback) {
        // When bound, work goes to the worker thread. Otherwise it waits for the connection and
        // runs from onServiceConnected.
        if (bound) {
            handler.post(run);
        } else {
            bindService(run, callback);
        }
    }

    /**
     * This method sends a message to the service.
     *
     * @param msg is message to be processed.
     */
    public void sendMessage(Message msg) {
        sendMessage(msg, null, null);
    }

    /**
     * This methods sends a message to the service with response handling capability.
     *
     * @param msg      is the message to be processed.
     * @param bundle   is the data to be added to the message.
     * @param callback is the process which response behaviour to be taken.
     */
    public void sendMessage(Message msg, Bundle bundle, Handler.Callback callback) {
        if (bundle != null)
            msg.setData(bundle);
        sendMessage(msg, callback);
    }

    public boolean isWaitingResponse() {
        return waitingResponse;
    }

    public void setWaitingResponse(boolean waitingResponse) {
        this.waitingResponse = waitingResponse;
    }

    /**
     * This methods sends a message to the service with response handling capability.
     *
     * @param msg    is the message to be processed.
     * @param callback is the process which response behaviour to be taken.
     */

    public void sendMessage(final Message msg, Handler.Callback callback) {
        // Set before the send is queued. It is cleared when a reply or a send error reaches the
        // callback.
        waitingResponse = callback != null;
        run(() -> {
            try {
                // Replies are handled on the main looper, whichever thread sent the request.
                msg.replyTo = new Messenger(new IncomingHandler(Looper.getMainLooper(), m -> {
                    if (callback != null) waitingResponse = false;
                    if (callback != null) callback.handleMessage(m);
                    return false;
                }));
                messenger.send(msg);
            } catch (Exception e) {
                // The error reply keeps the request's "what" so the callback can match it. It
                // carries error code 9999 and the exception text.
                Message errorMessage = Message.obtain(null, msg.what);
                Bundle errorBundle = new Bundle();
                errorBundle.putInt("garveren.intent.extra.ERROR_CODE", Errors.FIND_THIS_ERROR);
                errorBundle.putString("garveren.intent.extra.ERROR_DETAIL", e.getMessage());
                errorMessage.setData(errorBundle);
                waitingResponse = false;
                if (callback != null) callback.handleMessage(errorMessage);
            }
        }, callback);
    }

    /**
     *  This method unbinds the service.
     */
    public void unbindService() {
        // Unbinds when bound. The worker thread is quit and the context dropped in any case, so a
        // later send or unbind finds it unbound.
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
        context = null;
        handlerThread.quit();
    }

    public interface OnConnectionListener {
        void onConnected();
        void onDisconnected();
    }

    static class IncomingHandler extends Handler {

        ThreadLocal<Handler.Callback> callbackThreadLocal;
        /**
         * The callback is held weakly. If it has been collected, the reply is dropped.
         */
        WeakReference<Handler.Callback> callbackWeakReference;

        public IncomingHandler(Looper looper, Handler.Callback callback) {
            super(looper);
            callbackWeakReference = new WeakReference<>(callback);
            callbackThreadLocal = new ThreadLocal<>();
            callbackThreadLocal.set(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (callbackWeakReference.get() != null) {
                callbackThreadLocal.remove();
                callbackWeakReference.get().handleMessage(msg);
            }
        }
    }

    /**
     * Called after the listener and any pending operation have run.
     */
    protected void onBind(){}
}
