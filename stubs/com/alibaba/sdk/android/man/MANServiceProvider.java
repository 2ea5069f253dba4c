// Stand-in for Aliyun mobile analytics (MAN): hands out the one MANService of the process.
package com.alibaba.sdk.android.man;

public class MANServiceProvider {
    private static final MANService service = new MANService();

    public static MANService getService() {
        return service;
    }
}
