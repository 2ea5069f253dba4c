package app.network;

import android.os.Handler;
import android.os.Message;

class PollCallback implements Handler.Callback {
    final Poller owner;

    PollCallback(Poller poller) {
        owner = poller;
    }

    /**
     * Each message counts one poll and reschedules itself until the limit or the stop test ends
     * the loop.
     */
    public boolean handleMessage(Message msg) {
        // Check if we've run out of time.

        if (owner.pollCount >= owner.maxPolls) {
            // Get out of Looper.loop()
            owner.running = false;
            // Count is reset so the owner can poll again from zero.
            owner.pollCount = 0;
            owner.looper.quit();
            return false;
        }

        // Have we finished what we wanted to do in the first place?
        // If so get out of Looper.loop()

        if (Poller.shouldStop(owner)) {
            owner.running = false;
            owner.pollCount = 0;
            owner.looper.quit();
            return true;
        }

        // reschedule for another timeout

        owner.handler.sendEmptyMessageDelayed(1, owner.interval);
        owner.pollCount++;
        return false;
    }
}
