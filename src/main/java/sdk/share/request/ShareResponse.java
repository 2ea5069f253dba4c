/*
 * Adds a state string to the base share response, read from and written to one extra bundle key.
 * Base fields are handled first in both directions.
 */
package sdk.share.request;

import android.os.Bundle;

import sdk.share.content.BaseShareResponse;

/**
 * Share response of type 4 that carries an extra state string, possibly null.
 */
public class ShareResponse extends BaseShareResponse {
    public String state;

    public ShareResponse() {
    }

    public ShareResponse(Bundle bundle) {
        this.readFromBundle(bundle);
    }

    @Override
    public void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        // Stays null when the key is absent.
        this.state = bundle.getString("_aweme_open_sdk_params_state");
    }

    @Override
    public int getRequestType() {
        return 4;
    }

    @Override
    public void writeToBundle(Bundle bundle) {
        super.writeToBundle(bundle);
        // A null state still stores the key, with a null value.
        bundle.putString("_aweme_open_sdk_params_state", this.state);
    }
}
