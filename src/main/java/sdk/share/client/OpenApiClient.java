/*
 * Client operations: checking whether the other app is installed and supported, sending auth or
 * share requests, handling a returned intent through an event handler, and formatting an auth
 * response.
 */
package sdk.share.client;

import android.content.Intent;

import sdk.share.callback.ApiEventHandler;
import sdk.share.message.AuthParams;
import sdk.share.message.AuthRequest;
import sdk.share.message.AuthResp;
import sdk.share.request.ShareRequest;

public interface OpenApiClient {

    boolean isClientInstalled();

    boolean sendAuthRequest(AuthRequest authRequest, AuthParams params);

    boolean sendShareRequest(ShareRequest shareRequest);

    boolean isSupported();

    boolean handleIntent(Intent intent, ApiEventHandler handler);

    String format(AuthResp authResp);
}
