package app.game.sdk.device;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Fragment with the runtime permission calls that support-v4 r7 lacks: the request goes through
 * the activity, which hands the result back to onRequestPermissionsResult.
 */
public class BaseFragment extends Fragment {

    public void requestPermissions(String[] permissions, int requestCode) {
        Activity activity = getActivity();
        if (activity != null) {
            // Needs API 23. The result arrives at the activity, not this fragment. Without an
            // attached activity the request is dropped.
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Does nothing here; subclasses override it to get the result the activity passes on.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
