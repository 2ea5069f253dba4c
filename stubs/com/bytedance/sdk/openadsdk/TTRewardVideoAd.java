// Stand-in for the ByteDance ad SDK (Pangle): a reward video ad; showing it plays it through, verifies the reward and closes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final boolean hasUser;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(boolean hasUser) {
        this.hasUser = hasUser;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        TTAdNative.post(() -> {
            l.onAdShow();
            l.onVideoComplete();
            // the reward is verified for a request that names its user
            l.onRewardVerify(hasUser, hasUser ? 1 : 0, "");
            l.onAdClose();
        });
    }
}
