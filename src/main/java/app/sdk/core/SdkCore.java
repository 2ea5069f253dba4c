/*
 * Lazy single CoreBase: creation is synchronized, and the context from the first call is kept as
 * passed while later ones are ignored.
 */
package app.sdk.core;

import android.content.Context;

import game.union.sdk.common.core.CoreBase;

public class SdkCore extends CoreBase {
    
    private static SdkCore instance;
    
    private SdkCore(Context context) {
        super(context);
    }
    
    public synchronized static SdkCore getInstance(Context context) {
        if (instance == null) {
            instance = new SdkCore(context);
        }
        return instance;
    }
}
