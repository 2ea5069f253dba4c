/*
 * Tests Poller's bounded polling. Each condition counts its own calls, so the tests check both
 * what poll returns and how many checks ran before it stopped.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PollerTest {

    /**
     * Runs poll on its own thread and waits at most ten seconds for it. A poller that never
     * returns then fails the assertion instead of hanging the run.
     */
    private static boolean pollOnThread(Poller poller) throws InterruptedException {
        AtomicBoolean result = new AtomicBoolean();
        Thread thread = new Thread(() -> result.set(poller.poll()));
        thread.start();
        thread.join(10000);
        assertFalse("poller ended", thread.isAlive());
        return result.get();
    }

    @Test
    public void pollsUntilConditionHolds() throws Exception {
        AtomicInteger checks = new AtomicInteger();
        // With a limit of 10 and a condition that turns true on its third call, poll returns true
        // after exactly 3 checks.
        assertTrue(pollOnThread(new Poller(10, 0, () -> checks.incrementAndGet() >= 3)));
        assertEquals(3, checks.get());
    }

    @Test
    public void givesUpAfterMaxPolls() throws Exception {
        AtomicInteger checks = new AtomicInteger();
        // The condition can never be true, so all 4 allowed checks run and poll returns false.
        assertFalse(pollOnThread(new Poller(4, 0, () -> checks.incrementAndGet() < 0)));
        assertEquals(4, checks.get());
    }
}
