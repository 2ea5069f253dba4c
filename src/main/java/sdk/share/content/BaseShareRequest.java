/*
 * Reads and writes share request fields under aweme-prefixed bundle keys. The numeric type written
 * comes from the subclass's getRequestType, while requestType carries the share kind as text.
 */
package sdk.share.content;

import android.os.Bundle;

import sdk.share.message.BaseRequest;

/**
 * Request to the peer app under the aweme keys: entry is the caller's full entry activity name,
 * requestType the share kind.
 */
public abstract class BaseShareRequest extends BaseRequest {
    public String requestType;

    public abstract int getRequestType();

    @Override
    public void parseBundle(Bundle bundle) {
        // The numeric type is not read back. Caller package and version are read here, but
        // writeToBundle does not write them.
        this.callerPackage = bundle.getString("_aweme_open_sdk_params_caller_package");
        this.callerVersion = bundle.getString("_aweme_open_sdk_params_caller_sdk_version");
        this.entry = bundle.getString("_aweme_open_sdk_params_caller_local_entry");
        this.requestType = bundle.getString("_aweme_open_sdk_params_share_type");
        this.extras = bundle.getBundle("_aweme_open_sdk_params_extra");
    }

    public void writeToBundle(Bundle bundle) {
        bundle.putInt("_aweme_open_sdk_params_type", getRequestType());
        bundle.putString("_aweme_open_sdk_params_caller_local_entry", this.entry);
        bundle.putString("_aweme_open_sdk_params_share_type", this.requestType);
        bundle.putBundle("_aweme_open_sdk_params_extra", this.extras);
    }
}
