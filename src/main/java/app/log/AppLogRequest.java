/*
 * Supplies one analytics upload request. It receives the logger's request queue and running flag,
 * uses the shared core, and posts to the primary and backup addresses from GamePaths. It also
 * reports AppLog's parameter keys.
 */
package app.log;

import android.content.Context;

import game.union.sdk.common.applog.AppLogBase;
import game.union.sdk.common.applog.AppLogCoreBase;
import game.union.sdk.common.applog.RequestBase;
import game.union.sdk.common.applog.RequestItem;
import game.union.sdk.common.applog.ResponseListener;
import sdk.account.impl.GamePaths;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AppLogRequest extends RequestBase {
    

    /**
     * The list and flag come from the logger's own fields, so every request it creates works on
     * the same pair.
     */
    public AppLogRequest(Context context, JSONObject header, LinkedList<RequestItem> requestList, AtomicBoolean running, AppLogBase.Hook hook, ResponseListener listener) {
        super(context, header, requestList, running, hook, listener);
    }
    @Override
    protected AppLogCoreBase createCore(Context context) {
        return AppLogCore.getInstance(context);
    }
    @Override
    protected String getUrl() {
        return GamePaths.primaryUrl;
    }
    @Override
    protected String getBackupUrl() {
        return GamePaths.backupUrl;
    }
    @Override
    protected String getSuffix() {
        // No path is appended to either address.
        return "";
    }
    @Override
    protected String[] getParamKeys() {
        return AppLog.paramKeys;
    }
}
