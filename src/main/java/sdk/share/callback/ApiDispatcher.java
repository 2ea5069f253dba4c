/*
 * Routes a typed extras bundle to a handler and reports whether the bundle was consumed.
 */
package sdk.share.callback;

import android.os.Bundle;

public interface ApiDispatcher {
    boolean dispatch(int type, Bundle bundle, ApiEventHandler handler);
}
