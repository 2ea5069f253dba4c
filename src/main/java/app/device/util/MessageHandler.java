/*
 * Runs on the given looper's thread and hands each message to a callback instead of needing a
 * Handler subclass.
 */
package app.device.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler that passes each message to its callback.
 */
public class MessageHandler extends Handler {

    private final MessageCallback callback;

    public MessageHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages are dropped when the callback is null.
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public interface MessageCallback {
        void handleMessage(Message msg);
    }
}
