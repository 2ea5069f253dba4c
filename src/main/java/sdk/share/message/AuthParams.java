package sdk.share.message;

import android.os.Bundle;

/**
 * Error code, message and extras that travel with an auth exchange; fillBundle and fromBundle use
 * the same keys.
 */
public class AuthParams {
    public int errorCode;
    public String errorMsg;
    public Bundle extras;

    public AuthParams() {
    }

    /**
     * The base accepts every message.
     */
    public boolean isValid() {
        return true;
    }

    public void fromBundle(Bundle bundle) {
        // A missing error code reads as 0.
        this.errorCode = bundle.getInt("_bytedance_params_error_code");
        this.errorMsg = bundle.getString("_bytedance_params_error_msg");
        this.extras = bundle.getBundle("_bytedance_params_extra");
    }

    public void fillBundle(Bundle bundle) {
        bundle.putInt("_bytedance_params_error_code", this.errorCode);
        bundle.putString("_bytedance_params_error_msg", this.errorMsg);
        // Extras use the same key AuthRequest writes its extras under.
        bundle.putBundle("_bytedance_params_extra", this.extras);
    }
}
