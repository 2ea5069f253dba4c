// Stand-in for the ByteDance ad SDK (Pangle): an interstitial ad, shown in a dialog that reports show, click and dismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class TTInteractionAd {
    private final View view;
    private AdInteractionListener listener;

    TTInteractionAd(View view) {
        this.view = view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdDismiss();

        void onAdShow();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        final AdInteractionListener l = listener;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        view.setOnClickListener(v -> {
            if (l != null) {
                l.onAdClicked();
            }
        });
        dialog.setOnShowListener(d -> {
            if (l != null) {
                l.onAdShow();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (l != null) {
                l.onAdDismiss();
            }
        });
        dialog.show();
    }
}
