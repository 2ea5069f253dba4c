/*
 * Wraps AppLog event recording for one source tag. report builds a JSON object holding an optional
 * value and error code and records it under the event name. ErrorMessages keeps a static table
 * from error code to name.
 */
package sdk.account.impl.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.AppLog;

/**
 * @功能描述: 事件上报
 */

public class EventReporter {

    private boolean enabled;
    private String source;

    public EventReporter(String source) {
        this.source = source;
        this.enabled = true;
    }

    /**
     * 进行上报
     */
    public void report(Context context, String event, String value) {
        // Passes error code 0, which report treats as no error, so no error_code key is added.
        report(context, event, value, 0);
    }

    /**
     * 进行上报
     */
    public void report(Context context, String event, String value, int msgError) {
        // A null context or empty event drops the report silently. An empty value is omitted;
        // report(ctx, "login", "ok", -2) records {"event_type_value":"ok","error_code":-2}.
        if (context == null || TextUtils.isEmpty(event)) return;
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(value)) {
                jsonObject.put("event_type_value", value);
            }
            if (0 != msgError) {
                jsonObject.put("error_code", msgError);
            }
        } catch (JSONException e) {
            // The partly built object is still recorded.
            e.printStackTrace();
        }
        AppLog.recordUmengEvent(context, source, event, jsonObject);
    }

    public static class ErrorMessages {
        /**
         * Keys are the negative codes below; a HashMap lookup for any other code returns null.
         */
        public static Map<Integer, String> messages = new HashMap<>();

        static {
            messages.put(-1, "douyin_common_error");
            messages.put(-2, "douyin_user_cancel_error");
            messages.put(-3, "douyin_send_fail");
            messages.put(-4, "douyin_auth_denied");
            messages.put(-5, "douyin_unsupported");
            messages.put(-1001, "douyin_app_un_installed");
            messages.put(-1002, "douyin_app_un_sup");
        }
    }
}
