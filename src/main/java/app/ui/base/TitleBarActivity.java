package app.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import app.device.util.ResourceIds;
import app.game.sdk.device.BaseFragment;

/**
 * Base screen: runs init, which sets the layout of getLayoutId unless there is content already,
 * reports resume and pause through the track hooks and passes permission results to the fragment
 * in fragment_container.
 */
public abstract class TitleBarActivity extends FragmentActivity {

    protected abstract int getLayoutId();

    /**
     * Runs after onCreate, so that a subclass may request window features and set its own content
     * there first.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        init();
    }

    public void init() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // A subclass that set its own content in onCreate keeps it, and getLayoutId is then never
        // inflated.
        if (content.getChildCount() == 0) {
            setContentView(getLayoutId());
        }
    }

    protected boolean isAnalyticsEnabled() {
        return true;
    }

    protected void trackResume() {
    }

    protected void trackPause() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hook runs after super, once the activity is resumed.
        trackResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reported only after super.onPause has run.
        trackPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The container is looked up by resource name at runtime. If it holds no BaseFragment, or
        // nothing at all, the result goes no further than super.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(ResourceIds.getInstance().getIdentifier("id", "fragment_container"));
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
