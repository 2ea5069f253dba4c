// Stand-in for the Kuaishou ad SDK: the ad loader.
package com.kwad.sdk.export.i;

import com.kwad.sdk.protocol.model.AdScene;

import java.util.List;

public interface IAdRequestManager {
    void loadInteractionAd(AdScene scene, InteractionAdListener listener);

    interface InteractionAdListener {
        void onInteractionAdLoad(int code, String msg, List<IInteractionAd> adList);
    }
}
