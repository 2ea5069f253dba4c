/*
 * Sends one media share request to an external client app and reports the result back. The
 * constructor registers a broadcast receiver and lifecycle callbacks on the application. share
 * validates the client and the request, stores the callback and the request, and sends pictures or
 * videos through the client SDK. A matching broadcast reaches onShareSuccess through
 * ShareReceiver, which notifies the callback, logs the share type and asks ShareManager to release
 * this instance.
 */
package app.share.douyin;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import sdk.account.impl.util.EventReporter;
import app.device.util.DisplayUtils;
import app.device.util.Logger;
import app.share.callback.ShareCallback;
import app.share.message.VideoShareMessages;
import app.game.sdk.share.douyin.request.ShareRequest;
import sdk.share.client.OpenApiClient;
import sdk.share.content.ImageMessageContent;
import sdk.share.content.MediaContent;
import sdk.share.content.MediaPayload;
import sdk.share.content.VideoMessageContent;
import com.bytedance.sdk.account.open.aweme.impl.OpenApiFactory;

public class DouyinShare {

    protected EventReporter logger = new EventReporter("Light_GAME");
    Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    Context context;
    /**
     * Holds the last request passed to share, so onShareSuccess can tell image from video and
     * ShareManager can expose it. It is null after release.
     */
    ShareRequest request;
    /**
     * Built with this instance as owner. Every broadcast that matches the filter in
     * registerReceiver is treated as a successful share.
     */
    private BroadcastReceiver receiver = new ShareReceiver(this);
    private ShareCallback callback;

    DouyinShare(Context context) {
        this.context = context;
        registerCallbacks();
    }

    final void onShareSuccess() {
        if (callback != null) {
            VideoShareMessages messages = new VideoShareMessages();
            messages.success = true;
            messages.setCode(0);
            callback.onSuc(messages);
        }
        // Starts with the video event name and switches only for a known non-video request, so a
        // null request still logs as video.
        String actionName = "douyin_share_type_video_success";
        if (request != null && request.type != ShareRequest.ShareType.VIDEO) {
            actionName = "douyin_share_type_image_success";
        }
        logger.report(context, "share_douyin", actionName);
        // ShareManager drops this instance after releasing it, so the next share builds a fresh
        // one with a new receiver.
        ShareManager.getInstance().release();
    }

    private void registerCallbacks() {
        registerReceiver();
        lifecycleCallbacks = new ShareLifecycleCallbacks(this);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void registerReceiver() {
        // Registration failures are logged and not rethrown.
        try {
            IntentFilter filter = new IntentFilter("com.aweme.opensdk.action.stay.in.dy");
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Logger.error("share", e.getMessage());
        }
    }

    final void unregisterReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is logged and swallowed here.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            Logger.error("share", e.getMessage());
        }
    }

    ShareRequest getRequest() {
        return request;
    }

    /**
     * Stores the callback and the request before validating, so even rejected requests stay
     * reachable through getCallback and getRequest until release. The callback must be non-null,
     * because each failure path calls onFail synchronously.
     */
    void share(ShareCallback callback, ShareRequest request) {

        this.callback = callback;
        this.request = request;

        VideoShareMessages messages = new VideoShareMessages();

        OpenApiClient client = OpenApiFactory.create(request.activity);

        // Checks run in order: client installed (-1001), client supported (-1002), then at least
        // one path (-1003). The first failure shows its text, logs the code and returns.
        if (!client.isClientInstalled()) {
            messages.setCode(-1001);
            DisplayUtils.showMessage(request.activity, messages.getMessage());
            logger.report(request.activity.getApplicationContext(), "share_douyin_error_code", "douyin_app_un_installed", messages.getCode());
            callback.onFail(messages);

            return;
        }

        if (!client.isSupported()) {
            messages.setCode(-1002);
            DisplayUtils.showMessage(request.activity, messages.getMessage());
            logger.report(request.activity.getApplicationContext(), "share_douyin_error_code", "douyin_app_un_sup", messages.getCode());
            callback.onFail(messages);

            return;
        }

        if (request.paths.isEmpty()) {
            messages.setCode(-1003);
            DisplayUtils.showMessage(request.activity, messages.getMessage());
            logger.report(request.activity.getApplicationContext(), "share_douyin_error_code", "douyin_error_other", messages.getCode());
            callback.onFail(messages);
            return;
        }

        sdk.share.request.ShareRequest shareRequest = new sdk.share.request.ShareRequest();

        MediaPayload mediaPayload = new MediaPayload();

        MediaContent mediaContent;
        // Any non-video type is sent as image content. The path list is assigned by reference, not
        // copied.
        if (request.type == ShareRequest.ShareType.VIDEO) {
            VideoMessageContent videoContent = new VideoMessageContent();
            videoContent.videoPaths = request.paths;
            mediaContent = videoContent;
        } else {
            ImageMessageContent imageContent = new ImageMessageContent();
            imageContent.imagePaths = request.paths;
            mediaContent = imageContent;
        }
        mediaPayload.content = mediaContent;

        shareRequest.mediaContent = mediaPayload;
        shareRequest.requestType = request.type.getCode();
        shareRequest.entry = "com.ss.union.game.sdk.bdopen.BdEntryActivity";

        // Nothing comes back from this call. Success arrives later as the broadcast that
        // ShareReceiver handles.
        client.sendShareRequest(shareRequest);

        logger.report(request.activity.getApplicationContext(), "share_douyin", request.type == ShareRequest.ShareType.VIDEO ? "douyin_share_type_video" : "douyin_share_type_image");
    }

    ShareCallback getCallback() {
        return callback;
    }

    /**
     * Unregisters the receiver and drops the callback and the request. ShareManager nulls its
     * reference right after calling this.
     */
    public void release() {
        unregisterReceiver();
        callback = null;
        request = null;
    }
}
