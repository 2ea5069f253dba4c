// Stand-in for the Xiaomi ad SDK (MiMo): makes the ad workers; they answer on the main thread.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static IAdWorker getAdWorker(final Context context, final ViewGroup container, final MimoAdListener listener, AdType type) {
        return placementId -> {
            // The ad type is only logged: every worker shows the same placeholder, and nothing is
            // fetched from a network.
            Log.i("MimoSdk", "loadAndShow " + type + ", placementId=" + placementId);
            if (TextUtils.isEmpty(placementId)) {
                sMainHandler.post(() -> listener.onAdFailed("placement id is empty"));
                return;
            }
            // a plain placeholder creative: a solid block with the placement id on it
            TextView view = new TextView(context);
            view.setText("AD " + placementId);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(200, 60, 40));
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> listener.onAdClick());
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            sMainHandler.post(() -> {
                listener.onAdLoaded(1);
                listener.onAdPresent();
            });
        };
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, final String placementId, AdType type) {
        return new IRewardVideoAdWorker() {
            private MimoRewardVideoListener listener;
            private boolean loaded;

            @Override
            public void setListener(MimoRewardVideoListener listener) {
                this.listener = listener;
            }

            @Override
            public void load() {
                Log.i("MimoSdk", "load " + type + ", placementId=" + placementId);
                loaded = !TextUtils.isEmpty(placementId);
                sMainHandler.post(() -> {
                    if (loaded) {
                        listener.onAdLoaded(1);
                    } else {
                        listener.onAdFailed("placement id is empty");
                    }
                });
            }

            @Override
            public void show() {
                if (!loaded) {
                    throw new IllegalStateException("reward video is not loaded");
                }
                loaded = false;
                // No video plays: these four callbacks fire at once in this order, and
                // onVideoPause and onStimulateSuccess are never called here.
                sMainHandler.post(() -> {
                    listener.onVideoStart();
                    listener.onAdPresent();
                    listener.onVideoComplete();
                    listener.onAdDismissed();
                });
            }
        };
    }
}
