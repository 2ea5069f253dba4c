/*
 * Creates AuthBridge instances and rejects a missing client key before construction. The
 * two-argument form passes no custom dispatchers, so only the default one handles responses.
 */
package sdk.auth.impl;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import sdk.auth.api.AuthBridge;
import sdk.share.callback.ApiDispatcher;

/*
 * 创建铁桥对象
 */
public class BridgeFactory {


    public static AuthBridge createBridge(Context context, ClientKey appKey) {
        return createBridge(context, appKey, null);
    }

    public static AuthBridge createBridge(Context context, ClientKey appKey, List<ApiDispatcher> dispatchers) {
        // A null key object or an empty key string throws.
        if (appKey == null || TextUtils.isEmpty(appKey.key)) {
            throw new IllegalStateException("no init client key");
        }
        return new AuthBridgeImpl(context, appKey, dispatchers);
    }


}
