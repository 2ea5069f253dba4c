/*
 * Owns a main-looper handler that receives screen-record results and only logs them.
 * ScreenRecordFragment posts message 1001 with a ResultMessages object, reaching this handler
 * through ShareManager.getHandler. onProjection receives the granted projection from ShareManager
 * but its body is empty.
 */
package app.share.douyin;

import android.media.projection.MediaProjection;
import android.os.Looper;
import android.os.Message;

import app.device.util.Logger;
import app.device.util.MessageHandler;
import app.share.result.ResultMessages;

public class ShareChannel implements MessageHandler.MessageCallback {

    public static final Channel DEFAULT_CHANNEL = Channel.LIGHT;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whatever thread posts the
     * message.
     */
    private final MessageHandler handler = new MessageHandler(Looper.getMainLooper(), this);

    public MessageHandler getHandler() {
        return handler;
    }

    // 1001: a screen record result (ResultMessages) that ends the record screen
    @Override
    public void handleMessage(Message msg) {
        // Other message ids and other payload types are ignored.
        if (msg.what == 1001 && msg.obj instanceof ResultMessages) {
            ResultMessages result = (ResultMessages) msg.obj;
            Logger.error("share", result.getCode() + " " + result.getMessage());
        }
    }

    public enum Channel {
        LIGHT,
        UNION,
    }

    void onProjection(MediaProjection mediaProjection) {

    }
}
