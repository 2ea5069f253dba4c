/*
 * Carries a list of image file paths and copies it to and from a bundle under one fixed key.
 */
package sdk.share.content;

import android.os.Bundle;

import java.util.ArrayList;

public class ImageMessageContent implements MediaContent {
    public ArrayList<String> imagePaths;

    @Override
    public void readFromBundle(Bundle bundle) {
        // Leaves imagePaths null when the key is absent.
        this.imagePaths = bundle.getStringArrayList("AWEME_EXTRA_IMAGE_MESSAGE_PATH");
    }

    @Override
    public boolean isValid() {
        // No check is made, so a null or empty path list still counts as valid.
        return true;
    }

    @Override
    public void writeToBundle(Bundle bundle) {
        bundle.putStringArrayList("AWEME_EXTRA_IMAGE_MESSAGE_PATH", this.imagePaths);
    }
}
