package sdk.share.content;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * The media a share carries; the Converter stores the content's class beside its keys so that
 * fromBundle can rebuild it.
 */
public class MediaPayload {
    public MediaContent content;

    /**
     * False while no content is set.
     */
    public boolean isValid() {
        return this.content != null && this.content.isValid();
    }

    public static class Converter {

        public static Bundle toBundle(MediaPayload payload) {
            Bundle bundle = new Bundle();
            // A null payload or content gives an empty bundle, which fromBundle turns back into
            // null.
            if (payload != null && payload.content != null) {
                // The content writes its own keys into this same bundle, so none of them may reuse
                // this class-name key.
                bundle.putString("_aweme_open_sdk_params_media_content_class", payload.content.getClass().getName());
                payload.content.writeToBundle(bundle);
            }
            return bundle;
        }

        /**
         * Null when the bundle names no content class or the class can't be made.
         */
        public static MediaPayload fromBundle(Bundle bundle) {
            String className = bundle.getString("_aweme_open_sdk_params_media_content_class");
            if (TextUtils.isEmpty(className)) {
                return null;
            }
            try {
                // Needs a public no-argument constructor; any failure, including a class that
                // isn't MediaContent, gives null.
                MediaContent content = (MediaContent) Class.forName(className).newInstance();
                content.readFromBundle(bundle);
                MediaPayload payload = new MediaPayload();
                payload.content = content;
                return payload;
            } catch (Exception e) {
                return null;
            }
        }
    }
}
