// Stand-in for the Kuaishou ad SDK: the app's identity given to init.
package com.kwad.sdk;

public class ProductInfo {
    public String appId;
    public String name;
}
