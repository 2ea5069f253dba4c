package b.e.a.c.a;

import android.content.Context;

import app.client.config.SsConfig;
import sdk.account.impl.NewsSdk;

/**
 * Entry of the partner game SDK.
 */
public class a_2 {
    /**
     * Sets the SDK up: the account SDK, its settings and the log.
     */
    public static synchronized void a(Context context, SsConfig config) {
        new NewsSdk(context, config);
    }

    // a(ShareCallback, ShareRequest), the share through ShareManager, comes with issue 5.
}
