// Stand-in for the Kuaishou ad SDK: the ad container types given to init.
package com.kwad.sdk.view;

public class AdContainerDefine {
    public static class AdContainerTypeBuilder {
    }
}
