/*
 * Implements AuthBridge over an Android Context. It checks whether packages are installed, reads
 * an integer version from an activity's meta-data, launches an authorization activity whose extras
 * come from AuthParams, and routes returned intents through an ordered list of dispatchers.
 * getPlatformSdkVersion and isAuthSupported both take a class name relative to the package and
 * expand it with buildComponentName.
 */
package sdk.auth.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import sdk.auth.api.AuthBridge;
import sdk.share.callback.ApiDispatcher;
import sdk.share.callback.ApiEventHandler;
import sdk.share.dispatch.DefaultApiDispatcher;
import sdk.share.message.AuthParams;
import sdk.share.message.AuthRequest;
import sdk.share.util.PackageUtils;

class AuthBridgeImpl implements AuthBridge {
    private ClientKey clientKey;
    private Context context;
    /**
     * handleResponse tries these dispatchers in order. The default dispatcher is always first, so
     * custom dispatchers only see a type it declines.
     */
    private List<ApiDispatcher> handlers = new ArrayList<ApiDispatcher>();

    public AuthBridgeImpl(Context context, ClientKey clientKey, List<ApiDispatcher> customHandlers) {
        this.context = context;
        this.clientKey = clientKey;
        handlers.add(new DefaultApiDispatcher());
        if (customHandlers != null) {
            handlers.addAll(customHandlers);
        }
    }

    /**
     * Joins the package and the relative class name with a dot: "com.example" and
     * "auth.AuthActivity" give "com.example.auth.AuthActivity".
     */
    private String buildComponentName(String packageName, String componentName) {
        return packageName + "." + componentName;
    }

    /**
     * Returns -1 for a null context, an empty or uninstalled package, an unknown activity, or
     * missing meta-data or a missing version key. Otherwise it returns the integer stored under
     * that key.
     */
    public int getPlatformSdkVersion(String packageName, String componentName) {
        if (this.context != null && !TextUtils.isEmpty(packageName)) {
            if (!this.isAppInstalled(packageName)) {
                return -1;
            } else {
                try {
                    ComponentName component = new ComponentName(packageName, this.buildComponentName(packageName, componentName));
                    // Without GET_META_DATA, metaData would be null.
                    ActivityInfo ai = this.context.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA);
                    return ai != null && ai.metaData != null ? ai.metaData.getInt("BD_PLATFORM_SDK_VERSION", -1) : -1;
                } catch (PackageManager.NameNotFoundException ex) {
                    ex.printStackTrace();
                    return -1;
                }
            }
        } else {
            return -1;
        }
    }

    /**
     * A null handler returns false with no callback. A null intent or one without extras is
     * reported through onErrorIntent. When the type key is absent the type reads as 0, and 0 still
     * goes to the dispatchers.
     */
    @Override
    public boolean handleResponse(Intent data, ApiEventHandler eventHandler) {
        if (eventHandler == null) {
            return false;
        } else if (data == null) {
            eventHandler.onErrorIntent(data);
            return false;
        }
        final Bundle bundle = data.getExtras();
        if (bundle == null) {
            eventHandler.onErrorIntent(data);
            return false;
        }
        int type = bundle.getInt("_bytedance_params_type");
        for (ApiDispatcher dispatcher : handlers) {
            // The first dispatcher that accepts the type ends the loop. If none accepts it, the
            // intent is reported as an error below.
            if (dispatcher.dispatch(type, bundle, eventHandler)) {
                return true;
            }
        }
        eventHandler.onErrorIntent(data);
        return false;
    }

    @Override
    public boolean isAppInstalled(String packageName) {
        return PackageUtils.isPackageInstalled(context, packageName);
    }

    /**
     * Targets a class inside this context's own package. A non-empty request.activityName is used
     * as the full class name; otherwise the given name is prefixed with that package. Returns
     * false for null params or context, invalid params, or when startActivity throws.
     */
    @Override
    public boolean startAuth(String componentName, AuthRequest request, AuthParams params) {
        if (params != null && this.context != null) {
            if (!params.isValid()) return false;

            Bundle bundle = new Bundle();
            params.fillBundle(bundle);

            String packageName = this.context.getPackageName();
            if (TextUtils.isEmpty(request.activityName)) {
                componentName = this.buildComponentName(packageName, componentName);
            } else {
                componentName = request.activityName;
            }

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, componentName));
            intent.putExtras(bundle);
            // Flags depend on the API level: CLEAR_TASK from 11, and CLEAR_TOP with SINGLE_TOP
            // from 21.
            if (Build.VERSION.SDK_INT >= 11) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            if (Build.VERSION.SDK_INT >= 21) {
                // Clear-top and single-top reuse an existing instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            try {
                this.context.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * True only when the package is installed, the activity resolves and is exported, and its
     * meta-data version is at least minVersion. Version 3 with minVersion 2 passes; a missing
     * version (-1) fails any minVersion of 0 or more.
     */
    @Override
    public boolean isAuthSupported(String packageName, String componentName, int minVersion) {
        if (this.context != null && !TextUtils.isEmpty(packageName)) {
            if (!this.isAppInstalled(packageName)) {
                return false;
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, this.buildComponentName(packageName, componentName)));
                ActivityInfo info = intent.resolveActivityInfo(this.context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                int sdkVersion = this.getPlatformSdkVersion(packageName, componentName);
                return info != null && info.exported && sdkVersion >= minVersion;
            }
        } else {
            return false;
        }
    }
}
