/*
 * Checks whether a package is installed by asking the package manager for its info. A null
 * context, an empty name or a failed lookup all count as not installed.
 */
package sdk.share.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtils {
    public PackageUtils() {
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();

            try {
                // A missing package throws NameNotFoundException, which is caught below, so
                // installed stays false.
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    installed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return installed;
    }
}
