/*
 * Mutable input for one share: the starting activity, a title, the file paths to send and whether
 * they are pictures or videos, with video as the default.
 */
package app.game.sdk.share.douyin.request;

import android.app.Activity;

import java.util.ArrayList;

public class ShareRequest {

    public Activity activity;
    public String title;
    public ArrayList<String> paths = new ArrayList<>();
    public ShareType type = ShareType.VIDEO;

    public enum ShareType {
        /**
         * DouyinShare sends each type's code as the request type.
         */
        PICTURE("ww"), VIDEO("ss");

        String code;

        ShareType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
