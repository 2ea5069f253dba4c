// Stand-in for outside code of unknown purpose that the launcher calls before creating the player:
// plain, it only logs the call.
package com.game.send;

import android.app.Activity;
import android.util.Log;

public class photo {
    public static void r(Activity activity) {
        Log.i("photo", "r " + activity.getClass().getSimpleName());
    }
}
