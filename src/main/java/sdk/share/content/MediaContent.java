/*
 * Media payload that round-trips through a bundle and reports its own validity.
 */
package sdk.share.content;

import android.os.Bundle;

public interface MediaContent {
    void readFromBundle(Bundle bundle);

    boolean isValid();

    void writeToBundle(Bundle bundle);
}
