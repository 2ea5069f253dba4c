package b.e.a.c.a;

import android.content.Context;

import app.client.config.SsConfig;
import app.game.sdk.share.douyin.request.ShareRequest;
import app.share.callback.ShareCallback;
import app.share.douyin.ShareManager;
import sdk.account.impl.NewsSdk;

/**
 * Entry of the partner game SDK.
 */
public class GameSdk {
    /**
     * Sets the SDK up: the account SDK, its settings and the log.
     */
    public static synchronized void init(Context context, SsConfig config) {
        // The instance is not kept: constructing NewsSdk does the set-up, and synchronized stops
        // two init calls overlapping.
        new NewsSdk(context, config);
    }

    /**
     * Shares the request's video or pictures to Douyin; the callback hears the result.
     */
    public static void share(ShareCallback callback, ShareRequest request) {
        ShareManager.getInstance().share(callback, request);
    }
}
