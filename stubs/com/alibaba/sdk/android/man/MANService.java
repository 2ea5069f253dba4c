// Stand-in for Aliyun mobile analytics (MAN): records and logs the hits it is given instead of uploading them.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MANService {
    static final String TAG = "man_stand_in";

    private final MANAnalytics analytics = new MANAnalytics();

    public MANAnalytics getMANAnalytics() {
        return analytics;
    }

    public static class MANAnalytics {
        private final MANTracker tracker = new MANTracker();
        private String channel;

        public void turnOnDebug() {
            Log.i(TAG, "debug on");
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        /**
         * Only logs the key and channel here; the application, context and secret are ignored,
         * whereas the real MAN init starts the SDK with them.
         */
        public void init(Application application, Context context, String appKey, String appSecret) {
            Log.i(TAG, "init appKey=" + appKey + " channel=" + channel);
        }

        public MANTracker getDefaultTracker() {
            return tracker;
        }
    }

    public static class MANTracker {
        /** every hit sent, oldest first */
        public final List<MANHitBuilders.MANHit> hits = Collections.synchronizedList(new ArrayList<>());

        public void send(MANHitBuilders.MANHit hit) {
            hits.add(hit);
            Log.i(TAG, "hit " + hit.event + " " + hit.properties);
        }
    }
}
