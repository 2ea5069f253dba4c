/*
 * Asks for storage permissions and then for screen-capture consent, and hands the granted
 * MediaProjection to ShareManager. onCreate takes the host activity and the projection service,
 * then checkPermissions either requests both storage permissions or goes straight to startCapture.
 * onRequestPermissionsResult resumes at startCapture once both permissions are granted. The
 * permission request and the capture intent both use request code 10. Every failure goes through
 * reportError, which posts a ScreenRecordMessages code as message 1001 to the shared handler and
 * finishes the host activity.
 */
package app.game.sdk.share.douyin.record;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.game.sdk.device.BaseFragment;
import app.device.util.BackPressHelper;
import app.share.result.ResultMessages;
import app.share.douyin.ShareManager;
import app.share.message.ScreenRecordMessages;

public class ScreenRecordFragment extends BaseFragment implements BackPressHelper.BackPressListener
{

    /**
     * Set in onCreate and used by every later step, so those steps only work after onCreate found
     * a host activity.
     */
    private Activity activity;
    /**
     * When this is null, startCapture silently does nothing and no result or error is ever
     * reported.
     */
    private MediaProjectionManager projectionManager;

    /**
     * Maps the code to text through ScreenRecordMessages, for example -2003 for denied storage.
     * With no handler it returns before finishActivity, so the activity stays open.
     */
    private void reportError(int code) {
        Handler handler = ShareManager.getInstance().getHandler();
        if (handler == null) {
            return;
        }
        ResultMessages result = new ScreenRecordMessages();
        result.setCode(code);
        Message msg = handler.obtainMessage(1001);
        msg.obj = result;
        handler.sendMessage(msg);
        finishActivity();
    }

    private void checkPermissions() {
        // Below API 23 permissions are granted at install time, so capture starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int writeResult = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readResult = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            // The sum is only zero when both permissions are granted.
            if (writeResult + readResult != PackageManager.PERMISSION_GRANTED) {
                // onRequestPermissionsResult matches code 10 and continues to startCapture.
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        10);
                return;
            }
        }
        startCapture();
    }

    @TargetApi(21)
    private void startCapture() {
        if (projectionManager != null) {
            Intent intent = projectionManager.createScreenCaptureIntent();
            // Checks that some activity can handle the consent intent and reports -2001 if none
            // can, instead of letting startActivityForResult throw ActivityNotFoundException.
            if (activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivityForResult(intent, 10);
            } else {
                reportError(-2001);
            }
        }
    }

    private void finishActivity() {
        // Skips finish when the activity is already finishing, so repeated error reports do not
        // finish it twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @TargetApi(21)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled consent dialog (RESULT_CANCELED) falls to the else branch and is reported as
        // -1004.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // The projection token can only be obtained with the exact resultCode and data that
            // the consent activity returned.
            MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            ShareManager.getInstance().onProjection(mediaProjection);
        } else {
            reportError(-1004);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            // Both entries must be granted, in the order they were requested. An empty array,
            // which the platform delivers when the request is interrupted, also counts as denial
            // and gives -2003.
            if (grantResults == null || grantResults.length < 2
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                reportError(-2003);
            } else {
                startCapture();
            }
        }
    }

    @Override
    @TargetApi(21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a host activity nothing starts and no error is reported.
        activity = getActivity();
        if (activity == null) {
            return;
        }
        projectionManager = (MediaProjectionManager) activity.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        checkPermissions();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
