/*
 * Share request of type 3 that carries a media payload and a target scene number. It is written to
 * and parsed from a bundle on top of the base share request fields.
 */
package sdk.share.request;

import android.os.Bundle;
import android.util.Log;

import sdk.share.content.BaseShareRequest;
import sdk.share.content.MediaPayload;

public class ShareRequest extends BaseShareRequest {
    public MediaPayload mediaContent;
    public int targetScene;

    public ShareRequest() {
        this.targetScene = 0;
    }

    public ShareRequest(Bundle bundle) {
        this.targetScene = 0;
        this.parseBundle(bundle);
    }

    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);
        // An absent scene key reads as 0, the same default the constructors set.
        this.targetScene = bundle.getInt("_aweme_open_sdk_params_target_scene", 0);
        this.mediaContent = MediaPayload.Converter.fromBundle(bundle);
    }

    @Override
    public boolean isValid() {
        if (this.mediaContent == null) {
            Log.e("Aweme.OpenSDK.Share", "checkArgs fail ,mediaContent is null");
            return false;
        } else {
            // Apart from the null check, validity is whatever the payload reports.
            return this.mediaContent.isValid();
        }
    }

    @Override
    public void writeToBundle(Bundle bundle) {
        super.writeToBundle(bundle);
        // Payload keys are merged before the scene is written, so the scene value wins if the
        // payload used the same key.
        bundle.putAll(MediaPayload.Converter.toBundle(this.mediaContent));
        bundle.putInt("_aweme_open_sdk_params_target_scene", this.targetScene);
    }

    @Override
    public int getRequestType() {
        return 3;
    }
}
