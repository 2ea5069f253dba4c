/*
 * Decodes type 3 bundles into share requests and type 4 bundles into share responses, passing each
 * to the handler only when it is valid. ApiClient registers this dispatcher.
 */
package sdk.share.request;

import android.os.Bundle;

import sdk.share.callback.ApiDispatcher;
import sdk.share.callback.ApiEventHandler;
import sdk.share.content.BaseShareResponse;

public class ApiRequestDispatcher implements ApiDispatcher {
    public ApiRequestDispatcher() {
    }

    @Override
    public boolean dispatch(int type, Bundle bundle, ApiEventHandler handler) {
        if (bundle != null && handler != null) {
            if (type == 3) {
                ShareRequest shareRequest = new ShareRequest(bundle);
                if (shareRequest.isValid()) {
                    handler.onReq(shareRequest);
                    return true;
                }
            } else if (type == 4) {
                BaseShareResponse shareResponse = new ShareResponse(bundle);
                if (shareResponse.isValid()) {
                    handler.onResp(shareResponse);
                    return true;
                }
            }

            // Invalid content or any other type code falls through to false, so the caller treats
            // the bundle as unhandled.
            return false;
        } else {
            return false;
        }
    }
}
