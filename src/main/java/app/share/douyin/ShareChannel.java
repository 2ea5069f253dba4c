package app.share.douyin;

import android.media.projection.MediaProjection;
import android.os.Message;

import app.device.util.MessageHandler;

public class ShareChannel implements MessageHandler.MessageCallback {

    public static final Channel DEFAULT_CHANNEL = Channel.LIGHT;
    public MessageHandler getHandler() {
        return null;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    public enum Channel {
        LIGHT,
        UNION,
    }

    void onProjection(MediaProjection mediaProjection) {

    }
}
