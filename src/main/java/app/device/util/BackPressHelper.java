package app.device.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Offers a back press to the fragment shown in the activity's fragment_container first.
 */
public class BackPressHelper {

    /**
     * True when that fragment is a BackPressListener and consumed the press.
     */
    public static boolean handleBackPress(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return false;
        }
        // The id is looked up by name at runtime, so the layout must name its container
        // fragment_container.
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(ResourceIds.getInstance().getIdentifier("id", "fragment_container"));
        // No fragment, or one that is not a listener, gives false and leaves the press to the
        // activity.
        return fragment instanceof BackPressListener && ((BackPressListener) fragment).onBackPressed();
    }

    public interface BackPressListener {
        boolean onBackPressed();
    }
}
