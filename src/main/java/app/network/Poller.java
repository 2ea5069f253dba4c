package app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Checks a condition every interval milliseconds, at most maxPolls times, on a looper of the
 * calling thread.
 */
public class Poller {
    final int maxPolls;
    final long interval;
    int pollCount;
    boolean running;
    Looper looper;
    Handler handler;
    private final BooleanSupplier condition;
    private boolean done;

    public Poller(int maxPolls, long interval, BooleanSupplier condition) {
        this.maxPolls = maxPolls;
        this.interval = interval;
        this.condition = condition;
    }

    /**
     * Stores the result so poll can return it after the loop ends.
     */
    static boolean shouldStop(Poller poller) {
        poller.done = poller.condition.getAsBoolean();
        return poller.done;
    }

    /**
     * Blocks until the condition holds or the polls run out; call it on a thread without a looper.
     * Returns whether the condition held.
     */
    public boolean poll() {
        // Throws if the thread already has a looper. A looper stays attached after it quits, so
        // each thread can poll only once.
        Looper.prepare();
        looper = Looper.myLooper();
        handler = new Handler(looper, new PollCallback(this));
        running = true;
        // The first check is sent with no delay.
        handler.sendEmptyMessage(1);
        // Returns only after the looper is quit.
        Looper.loop();
        return done;
    }
}
