/*
 * Turns a bundle into an auth request for type 1 or an auth response for type 2. Each is passed to
 * the handler only when it is valid, and the return value says whether that happened.
 */
package sdk.share.dispatch;

import android.os.Bundle;

import sdk.share.callback.ApiDispatcher;
import sdk.share.callback.ApiEventHandler;
import sdk.share.message.AuthParams;
import sdk.share.message.AuthRequest;
import sdk.share.message.AuthResp;

public class DefaultApiDispatcher implements ApiDispatcher {
    public DefaultApiDispatcher() {

    }

    /**
     * @param type   mIntent的type
     * @param bundle mIntent中的bundle
     * @param handler 回调
     * @return true-dispatch successfully
     */
    @Override
    public boolean dispatch(int type, Bundle bundle, ApiEventHandler handler) {
        // Returning false lets the caller treat the bundle as unhandled instead of failing on a
        // null.
        if (bundle == null || handler == null) {
            return false;
        }
        if (type == 1) {
            AuthRequest request = new AuthRequest(bundle);
            if (request.isValid()) {
                //去空格
                if (request.scope != null) {
                    // Removes only space characters, e.g. "a, b" becomes "a,b"; tabs and other
                    // whitespace stay.
                    request.scope = request.scope.replace(" ", "");
                }

                if (request.optionalScopes != null) {
                    request.optionalScopes = request.optionalScopes.replace(" ", "");
                }

                if (request.requiredScopes != null) {
                    request.requiredScopes = request.requiredScopes.replace(" ", "");
                }
                handler.onReq(request);
                return true;
            }
            // An invalid request is reported as not dispatched, and the handler is not called.
            return false;
        }
        if (type == 2) {
            AuthParams authResp = new AuthResp(bundle);
            if (authResp.isValid()) {
                handler.onResp(authResp);
                return true;
            }
            return false;
        }

        // Any other type code is left unhandled.
        return false;
    }

}
