package app.device.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtils {

    /**
     * Whether this process is the app's main one, named as the package; an unknown process name
     * counts as the main one.
     */
    public static boolean isMainProcess(Context context) {
        // A null context counts as not the main process.
        if (context == null) {
            return false;
        }
        String name = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Every entry is checked; the last one matching this pid wins.
                if (info.pid == android.os.Process.myPid()) {
                    name = info.processName;
                }
            }
        }
        // Secondary processes are named "package:suffix" and so fail this test. A missing process
        // list counts as the main process.
        return name == null || name.equals(context.getPackageName());
    }
}
