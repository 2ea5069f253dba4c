/*
 * Forwards every broadcast it receives to its DouyinShare as a successful share, without reading
 * the intent.
 */
package app.share.douyin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareReceiver extends BroadcastReceiver {

        final DouyinShare owner;

        ShareReceiver(DouyinShare owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            owner.onShareSuccess();
        }
    }
