/*
 * Process-wide entry point that ties sharing and screen recording together. share lazily creates
 * one DouyinShare, bound to the first request's activity, and reuses it until release. getHandler
 * exposes the channel's handler, not the manager's own, so record results reach ShareChannel.
 * onProjection forwards the capture token to the channel.
 */
package app.share.douyin;

import android.media.projection.MediaProjection;
import android.os.Looper;
import android.os.Message;

import app.device.util.MessageHandler;
import app.share.callback.ShareCallback;
import app.game.sdk.share.douyin.request.ShareRequest;

public class ShareManager implements MessageHandler.MessageCallback
{

    private static ShareManager instance;
    /**
     * The manager's own main-looper handler. Its handleMessage is empty and getHandler never
     * returns it.
     */
    private MessageHandler handler;
    private DouyinShare douyinShare;
    private ShareChannel channel = new ShareChannel();

    public ShareManager() {
        handler = new MessageHandler(Looper.getMainLooper(), this);
    }

    /**
     * Creates the instance on first call under the class lock; later calls return the same object.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    public void onProjection(MediaProjection mediaProjection) {
        channel.onProjection(mediaProjection);
    }

    @Override
    public void handleMessage(Message message) {

    }

    public synchronized void share(ShareCallback callback, ShareRequest shareRequest) {
        // The DouyinShare keeps the context it was built with. Later requests from other
        // activities reuse it until release nulls it.
        if (douyinShare == null) {
            douyinShare = new DouyinShare(shareRequest.activity);
        }

        douyinShare.share(callback, shareRequest);
    }

    public MessageHandler getHandler() {
        if (channel != null) {
            return channel.getHandler();
        }
        return null;
    }

    public ShareCallback getCallback() {
        return douyinShare == null ? null : douyinShare.getCallback();
    }

    public ShareRequest getRequest() {
        return douyinShare == null ? null : douyinShare.getRequest();
    }

    /**
     * Called from DouyinShare.onShareSuccess. After it, the next share builds a fresh DouyinShare
     * and registers a new receiver.
     */
    public void release() {
        if (douyinShare != null) {
            douyinShare.release();
            douyinShare = null;
        }
    }
}
