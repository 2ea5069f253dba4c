// Stand-in for outside code of unknown purpose that the launcher calls on every start: plain, it
// only logs the call.
package com.gametool.game;

import android.app.Activity;
import android.util.Log;

public class Base {
    public static void postRequest(Activity activity) {
        Log.i("Base", "postRequest " + activity.getClass().getSimpleName());
    }
}
