package sdk.auth.api;

import android.content.Intent;

import sdk.share.callback.ApiEventHandler;
import sdk.share.message.AuthParams;
import sdk.share.message.AuthRequest;

/**
 * rpc data bridge control
 */
public interface AuthBridge {

    /**
     * check the target app installed or not
     *
     * @param packageName package name
     * @return true if installed
     */
    boolean isAppInstalled(String packageName);

    /**
     * handle callback by target app
     *
     * @return true if handled
     */
    boolean handleResponse(Intent intent, ApiEventHandler eventHandler);

    /**
     * Launches the auth activity for the given component and returns false when it cannot be
     * started.
     */
    boolean startAuth(String packageName, AuthRequest request, AuthParams params);

    /**
     * True only when the target app is installed, its activity resolves and is exported, and its
     * declared SDK version is at least min.
     */
    boolean isAuthSupported(String packageName, String className, int min);

}
