/*
 * Base for incoming requests. It holds the caller's package, version, entry point and an extras
 * bundle, all read from fixed bundle keys. Every request is accepted unless a subclass overrides
 * validation.
 */
package sdk.share.message;

import android.os.Bundle;

public abstract class BaseRequest {
    public String entry;
    public String callerVersion;
    public String callerPackage;
    public Bundle extras;

    public BaseRequest() {
    }

    public boolean isValid() {
        return true;
    }

    public void parseBundle(Bundle bundle) {
        // Any absent key leaves its field null; the bundle itself must be non-null.
        this.callerPackage = bundle.getString("_bytedance_params_type_caller_package");
        this.callerVersion = bundle.getString("__bytedance_base_caller_version");
        this.extras = bundle.getBundle("_bytedance_params_extra");
        this.entry = bundle.getString("_bytedance_params_from_entry");
    }

    public String getCallerPackage() {
        return this.callerPackage;
    }
}
