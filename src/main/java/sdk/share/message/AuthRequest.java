/*
 * Auth request carried between apps in a Bundle. The bundle constructor parses the base fields and
 * then the auth fields, and toBundle writes all of them with type 1.
 */
package sdk.share.message;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

/**
 * Auth request of type 1: scope, required and optional scopes (comma separated), state and the
 * redirect uri the web controller waits for.
 */
public class AuthRequest extends BaseRequest {
    public String clientKey;
    public String scope;
    public String requiredScopes;
    public String optionalScopes;
    public String state;
    public String redirectUri;
    /**
     * Neither parseBundle nor toBundle reads or writes activityName.
     */
    public String activityName;

    public AuthRequest() {
    }

    /**
     * The web controller uses this to rebuild the request from its intent extras.
     */
    public AuthRequest(Bundle bundle) {
        this.parseBundle(bundle);
    }

    @Override
    public void parseBundle(Bundle bundle) {
        // The base fields are parsed first, then the auth fields from the same bundle.
        super.parseBundle(bundle);
        this.clientKey = bundle.getString("_bytedance_params_client_key");
        this.scope = bundle.getString("_bytedance_params_scope");
        this.requiredScopes = bundle.getString("_bytedance_params_required_scopes");
        this.optionalScopes = bundle.getString("_bytedance_params_optional_scopes");
        this.state = bundle.getString("_bytedance_params_state");
        this.redirectUri = bundle.getString("_bytedance_params_redirect_uri");
    }

    public void toBundle(Bundle bundle) {
        // Type 1 marks the bundle as an auth request; AuthResp writes 2.
        bundle.putInt("_bytedance_params_type", 1);
        bundle.putString("_bytedance_params_type_caller_package", this.callerPackage);
        bundle.putString("__bytedance_base_caller_version", this.callerVersion);
        bundle.putBundle("_bytedance_params_extra", this.extras);
        bundle.putString("_bytedance_params_from_entry", this.entry);
        bundle.putString("_bytedance_params_client_key", this.clientKey);
        bundle.putString("_bytedance_params_scope", this.scope);
        bundle.putString("_bytedance_params_required_scopes", this.requiredScopes);
        bundle.putString("_bytedance_params_optional_scopes", this.optionalScopes);
        bundle.putString("_bytedance_params_state", this.state);
        bundle.putString("_bytedance_params_redirect_uri", this.redirectUri);
    }

    public String getClientKey() {
        return this.clientKey;
    }

    /**
     * The packages whose signatures go with the request: the caller's own.
     */
    public List<String> getPackageNames() {
        // A one-element list; a null callerPackage gives a list that holds null.
        return Collections.singletonList(this.callerPackage);
    }
}
