package game.union.sdk.common.applog;

import org.json.JSONObject;

/**
 * One recorded event waiting for upload.
 */
public class RequestItem {
    /**
     * Put as is into the batch's "event" array.
     */
    public final JSONObject event;

    public RequestItem(JSONObject event) {
        this.event = event;
    }
}
