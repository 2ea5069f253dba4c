/*
 * Auth answer that adds the auth code, the echoed state and the granted scopes to the error
 * fields. fromBundle and fillBundle handle the base keys first and then these.
 */
package sdk.share.message;

import android.os.Bundle;

/**
 * Auth response of type 2: result is the authorization code, state echoes the request's state.
 */
public class AuthResp extends AuthParams {
    public String result;
    public String state;
    public String grantedPermissions;

    public AuthResp() {
    }

    public AuthResp(Bundle bundle) {
        this.fromBundle(bundle);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        this.result = bundle.getString("_bytedance_params_authcode");
        this.state = bundle.getString("_bytedance_params_state");
        this.grantedPermissions = bundle.getString("_bytedance_params_granted_permission");
    }

    @Override
    public void fillBundle(Bundle bundle) {
        super.fillBundle(bundle);
        // Type 2 marks the bundle as an auth answer, the same type the entry activity gets from
        // the web controller.
        bundle.putInt("_bytedance_params_type", 2);
        bundle.putString("_bytedance_params_authcode", this.result);
        bundle.putString("_bytedance_params_state", this.state);
        bundle.putString("_bytedance_params_granted_permission", this.grantedPermissions);
    }
}
