/*
 * Extends AppData with three login-related values. They are saved to and restored from
 * SharedPreferences next to the base settings. A server config can update only the floating-button
 * switch. Each override calls the base version first.
 */
package sdk.account.impl;

import android.content.SharedPreferences;

import app.appdata.AppData;
import app.sdk.AppSdkBase;

import org.json.JSONObject;

/**
 * @功能描述: 登录后的共享参数
 */

public class LoginPrefs extends AppData {

    // 游戏悬浮按钮开关
    private int allowGameFloatBtn;
    /**
     * Starts at 0 and is read back as 0 when nothing is stored.
     */
    private int hasSetPassword = 0;
    private String lastLoginMobile = "";

     public LoginPrefs(AppSdkBase appSdk){
       super(appSdk);
    }

    @Override
    protected void writeSettings(SharedPreferences.Editor editor) {
        super.writeSettings(editor);
        editor.putString("last_login_mobile", lastLoginMobile);
        editor.putInt("has_set_password", hasSetPassword);
        editor.putInt("key_allow_game_float_btn", allowGameFloatBtn);

    }

    @Override
    protected void readSettings(SharedPreferences prefs) {
        super.readSettings(prefs);
        lastLoginMobile = prefs.getString("last_login_mobile", "");
        hasSetPassword = prefs.getInt("has_set_password", 0);
        // Defaults to 1 when nothing is stored, although the field itself starts at 0 until
        // readSettings runs.
        allowGameFloatBtn = prefs.getInt("key_allow_game_float_btn", 1);
    }

    @Override
    protected boolean applyConfig(JSONObject config) {
        boolean updated = super.applyConfig(config);
        // A missing key falls back to the current value, which counts as no change.
        int allowGameFloatBtnTmp = config.optInt("key_allow_game_float_btn", allowGameFloatBtn);
        // Negative values are ignored, so a server cannot push a negative switch value; an
        // unchanged or missing value does not mark the config as updated.
        if (allowGameFloatBtnTmp >= 0 && allowGameFloatBtnTmp != allowGameFloatBtn) {
            updated = true;
            allowGameFloatBtn = allowGameFloatBtnTmp;
        }
        return updated;
    }
}
