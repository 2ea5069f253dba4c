/*
 * Hosts SDK screens as fragments inside a TitleBarActivity. init reads two intent extras:
 * bg_transparent, which swaps the window background, and flow_type, which picks what to show. Flow
 * type 16 adds a ScreenRecordFragment to the fragment_container; any other value sets RESULT_OK
 * and closes at once. Every layout, id, colour and animation is looked up by name through
 * ResourceIds. Back presses go to BackPressHelper first, then to the fragment back stack.
 */
package com.ss.union.login.sdk.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.WindowManager;

import app.device.util.BackPressHelper;
import app.device.util.ResourceIds;
import app.game.sdk.share.douyin.record.ScreenRecordFragment;
import app.ui.base.TitleBarActivity;
import sdk.account.impl.util.ActivityUtils;

public class MobileActivity extends TitleBarActivity {

    public static final String TAG = "MobileActivity";

    @Override
    public void init() {
        super.init();
        Log.e(TAG, "init: 执行初始化");
        // ADJUST_RESIZE shrinks the window above the soft keyboard, so input fields in the
        // fragments stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A missing flow_type reads as 2, which handleFlowType treats like any unknown value:
        // RESULT_OK, then finish.
        int flowType = getIntent().getIntExtra("flow_type", 2);
        boolean bgTransparent = getIntent().getBooleanExtra("bg_transparent", false);
        if (bgTransparent) {
            // The colour is resolved by its resource name, not by a generated R constant.
            getWindow().setBackgroundDrawableResource(ResourceIds.getInstance().getIdentifier("color", "transparent"));
        }
        handleFlowType(flowType);
    }

    private void handleFlowType(int flowType) {

        switch (flowType) {
            // Only flow type 16 keeps the activity open.
            case 16:
                Fragment fragment = new ScreenRecordFragment();
                addFragment(fragment);
                break;
            default:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.getInstance().getIdentifier("layout", "mobile_activity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void addFragment(Fragment fragment) {
        showFragment(fragment, false);
    }

    /**
     * 显示fragment
     *
     * @param fragment
     * @param showBefore 是否显示之前的fragment
     */
    public void showFragment(Fragment fragment, boolean showBefore) {
        FragmentTransaction fragmentTransaction;
        // An empty fragment_container gets the fragment with no animation. Otherwise, if
        // showBefore is set and the back stack has entries, the top entry is popped and the passed
        // fragment is ignored. In the remaining case the fragment slides in from the right.
        if (getSupportFragmentManager().findFragmentById(ResourceIds.getInstance().getIdentifier("id", "fragment_container")) == null) {

            fragmentTransaction = getSupportFragmentManager().beginTransaction();

        } else {
            if (showBefore && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                popFragment();
                return;
            } else {
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(ResourceIds.getInstance().getIdentifier("anim", "slide_in_right"),
                        ResourceIds.getInstance().getIdentifier("anim", "slide_out_left"),
                        ResourceIds.getInstance().getIdentifier("anim", "slide_in_left"),
                        ResourceIds.getInstance().getIdentifier("anim", "slide_out_right")

                );
            }
        }
        // Each fragment is tagged with its simple class name, and this transaction records no
        // back-stack entry.
        fragmentTransaction.add(ResourceIds.getInstance().getIdentifier("id", "fragment_container"),
                fragment,
                fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    //删除最后一个fragment
    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        // If BackPressHelper declines and the back stack is empty, the activity finishes with
        // RESULT_OK; otherwise the default handling pops the top entry.
        if (!BackPressHelper.handleBackPress(this)) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                setResult(RESULT_OK);
                ActivityUtils.finishActivity(this, true, true);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "MobileActivity onDestroy: "+"" );
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent: "+"" );

    }
}
