// Stand-in for the Kuaishou ad SDK: an ad request for one placement (posId).
package com.kwad.sdk.protocol.model;

public class AdScene {
    public long posId;
    public int adNum;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
