/*
 * Handler that calls AuthController.onTimeout for a message whose what is 100 and ignores every
 * other message.
 */
package sdk.auth.impl;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {

    final AuthController owner;

    TimeoutHandler(AuthController owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            owner.onTimeout();
        }

    }
}
