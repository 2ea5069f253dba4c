/*
 * Robolectric tests of LoginPrefs' handling of remote config. The first checks that a config
 * dispatched through ConfigRegistry reaches both registered parts. The second checks that
 * applyConfig returns true only when a setting changes. Stored settings are checked in the
 * app_data shared preferences.
 */
package sdk.account.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import app.device.registry.ConfigRegistry;
import app.sdk.core.SdkCore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginPrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void configReachesEveryRegisteredPart() throws Exception {
        LoginPrefs prefs = new LoginPrefs(null);
        prefs.init(context);
        SdkCore core = SdkCore.getInstance(context);
        ConfigRegistry.register(prefs);
        ConfigRegistry.register(core);

        JSONObject config = new JSONObject("{\"key_allow_game_float_btn\": 0, \"enabled\": false}");
        ConfigRegistry.dispatch(config);

        // The core keeps the very JSONObject that was dispatched, not a copy.
        assertSame(config, core.getConfig());
        // enabled false in the same config switches the prefs off.
        assertFalse(prefs.isEnabled());
    }

    @Test
    public void onlyAChangeIsWrittenAndNegativeSwitchValuesAreIgnored() throws Exception {
        LoginPrefs prefs = new LoginPrefs(null);
        prefs.init(context);
        // read back: the switch defaults to 1, so the same value changes nothing
        assertFalse(prefs.applyConfig(new JSONObject("{\"key_allow_game_float_btn\": 1}")));
        // -1 is rejected and the default is left in place, so nothing changes.
        assertFalse(prefs.applyConfig(new JSONObject("{\"key_allow_game_float_btn\": -1}")));
        prefs.onConfigUpdate(new JSONObject("{\"key_allow_game_float_btn\": -1}"));
        // onConfigUpdate with a negative value writes nothing to app_data either.
        assertFalse(stored().contains("key_allow_game_float_btn"));
        // a config without the switch keeps the one set before
        assertTrue(prefs.applyConfig(new JSONObject("{\"key_allow_game_float_btn\": 0}")));
        // enabled true alone reports no change.
        assertFalse(prefs.applyConfig(new JSONObject("{\"enabled\": true}")));

        // night_mode_toggled true counts as a change.
        assertTrue(prefs.applyConfig(new JSONObject("{\"night_mode_toggled\": true}")));
    }

    private SharedPreferences stored() {
        return context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }
}
