/*
 * Receives parsed requests, parsed responses, or intents that no dispatcher could handle.
 */
package sdk.share.callback;

import android.content.Intent;

import sdk.share.message.AuthParams;
import sdk.share.message.BaseRequest;

public interface ApiEventHandler {
    void onReq(BaseRequest request);
    void onResp(AuthParams resp);
    void onErrorIntent(Intent intent);
}
