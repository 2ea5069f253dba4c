/*
 * Reads and writes a peer app's share response under aweme-prefixed keys. These methods are
 * separate from the inherited fromBundle and fillBundle, which use other keys.
 */
package sdk.share.content;

import android.os.Bundle;

import sdk.share.message.AuthParams;

/**
 * Response from the peer app under the aweme keys; subclasses give the type.
 */
public abstract class BaseShareResponse extends AuthParams {

    public abstract int getRequestType();

    public void readFromBundle(Bundle bundle) {
        // A missing error code reads as 0, the Bundle default for getInt.
        this.errorCode = bundle.getInt("_aweme_open_sdk_params_error_code");
        this.errorMsg = bundle.getString("_aweme_open_sdk_params_error_msg");
        this.extras = bundle.getBundle("_aweme_open_sdk_params_extra");
    }

    public void writeToBundle(Bundle bundle) {
        bundle.putInt("_aweme_open_sdk_params_type", getRequestType());
        bundle.putInt("_aweme_open_sdk_params_error_code", this.errorCode);
        bundle.putString("_aweme_open_sdk_params_error_msg", this.errorMsg);
        bundle.putBundle("_aweme_open_sdk_params_extra", this.extras);
    }
}
