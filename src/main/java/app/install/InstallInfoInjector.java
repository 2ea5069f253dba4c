/*
 * Adds install-time fields to a parameter map once, using the version-code key as the marker that
 * they are already present.
 */
package app.install;

import android.content.Context;

import app.util.AppInfoHelper;

import java.util.Map;

public class InstallInfoInjector {
    public void addInstallParams(Context context, Map<String, String> params) {
        // Skips when that key exists, so values already in the map are never overwritten.
        if (params.get("__sdk_version_code__") == null){
            params.put("__user_installed_at__", String.valueOf(AppInfoHelper.getAppInstallTimeStamp(context)));
            params.put("__user_installed_av__", AppInfoHelper.getAppVersionName(context));
            params.put("__sdk_version_code__", String.valueOf(5));
        }
    }
}
