/*
 * Checks that ForegroundTracker reports foreground once when the app starts, and background only
 * after the last activity has paused and stopped, not while one activity hands over to another.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {

    @Test
    public void switchingActivitiesStaysForegroundAndTheLastPauseGoesBackground() {
        List<String> calls = new ArrayList<>();
        ForegroundTracker.init(RuntimeEnvironment.getApplication()).addListener(new ForegroundTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                calls.add("foreground");
            }

            @Override
            public void onBackground() {
                calls.add("background");
            }
        });
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // The first activity pauses before the second is set up and stops after it, as in a normal
        // switch.
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        // Idling the looper for a second runs any delayed callbacks, so a background call during
        // the switch would show here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("foreground"), calls);

        // Pausing and stopping the only remaining activity yields one background call after the
        // idle.
        second.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("foreground", "background"), calls);
    }
}
