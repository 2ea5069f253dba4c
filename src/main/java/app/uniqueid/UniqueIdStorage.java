/*
 * Reads and writes one id string under a fixed key in a private SharedPreferences file. Both
 * methods catch and log exceptions and return a failure value instead of throwing.
 */
package app.uniqueid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class UniqueIdStorage {
    private static final String UNIQUEID_INFO = "hippo_uniqueid_info";
    private static final String UNIQUEID_KEY = "uniqueIdKey";

    public static String readUniqueId(Context context) {
        try {


            SharedPreferences sp = context.getSharedPreferences(
                    UNIQUEID_INFO, Context.MODE_PRIVATE);

            // Yields null when the key was never written.
            String uniqueId = sp.getString(UNIQUEID_KEY, null);

            return uniqueId;
        } catch (Exception e)  {
            Log.e("hippo_sdk", "read uniqueId error", e);
        }
            return null;
    }

    public static boolean saveUniqueId(Context context, String uniqueId) {
        try {
            SharedPreferences sp = context.getSharedPreferences(
                    UNIQUEID_INFO, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sp.edit();
            editor.putString(UNIQUEID_KEY, uniqueId);
            // commit writes synchronously; true here means only that no exception was thrown,
            // since commit's own result is not checked.
            editor.commit();
            return true;
        } catch (Exception e)  {
                Log.e("hippo_sdk", "save uniqueId error:" + uniqueId, e);
        }
        return false;
    }
}
