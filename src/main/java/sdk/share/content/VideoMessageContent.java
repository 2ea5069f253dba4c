/*
 * Carries a list of video file paths and copies it to and from a bundle under one fixed key.
 */
package sdk.share.content;

import android.os.Bundle;

import java.util.ArrayList;

public class VideoMessageContent implements MediaContent {
    public ArrayList<String> videoPaths;

    @Override
    public void readFromBundle(Bundle bundle) {
        // Leaves videoPaths null when the key is absent.
        this.videoPaths = bundle.getStringArrayList("AWEME_EXTRA_VIDEO_MESSAGE_PATH");
    }

    @Override
    public boolean isValid() {
        // No check is made, so a null or empty path list still counts as valid.
        return true;
    }

    @Override
    public void writeToBundle(Bundle bundle) {
        bundle.putStringArrayList("AWEME_EXTRA_VIDEO_MESSAGE_PATH", this.videoPaths);
    }
}
