// Stand-in for the Kuaishou ad SDK: a loaded interaction (video) ad.
package com.kwad.sdk.export.i;

import android.app.Activity;

public interface IInteractionAd {
    void setAdInteractionListener(AdInteractionListener listener);

    void showInteractionAd(Activity activity, boolean portrait);

    interface AdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayStart();
    }
}
