/*
 * Provides one static helper that finishes an activity. If the activity was its task's root, it
 * relaunches the app's launch intent; otherwise it can play a slide exit animation.
 */
package sdk.account.impl.util;

import android.app.Activity;
import android.content.Intent;

import app.device.util.CommonUtils;
import app.device.util.ResourceIds;

/**
 * @功能描述: activity相关辅助方法封装
 */

public final class ActivityUtils {

    /**
     * 结束activity
     * <p>
     * 防括finish的动画与若果是应用中最后一个activity则直接重启主页面<br>
     *
     * @param restartMainIfTop  当前页为任务栈根部时是否重启主页面
     */
    public static void finishActivity(Activity activity, boolean finishWithAnimate, boolean restartMainIfTop) {
        // A null or already finishing activity is left alone.
        if (activity == null || activity.isFinishing()) return;

        Intent intent = null;
        // The launch intent is looked up before finish. If the activity is not the root or the
        // lookup gives null, control falls to the animation branch, so a restart never also plays
        // the transition.
        if (restartMainIfTop) {
            // 重启主界面
            if (activity.isTaskRoot()) {
                intent = CommonUtils.getLaunchIntent(activity, activity.getPackageName());
            }
        }
        activity.finish();
        if (intent != null) {
            // 重启主页面
            activity.startActivity(intent);
        } else if (finishWithAnimate) {
            // 结束activity后播放退出动画
            activity.overridePendingTransition(
                    ResourceIds.getInstance().getIdentifier("anim", "slide_in_left"),
                    ResourceIds.getInstance().getIdentifier("anim", "slide_out_right"));
        }
    }

}
