/*
 * Tests AppLogRequest with both upload urls pointed at StubServer paths that fail, and
 * RequestBase.post sending a small body to the StubServer.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.union.sdk.common.applog.RequestBase;
import game.union.sdk.common.applog.RequestItem;
import sdk.account.impl.GamePaths;
import stubserver.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class AppLogRequestTest {

    @Test
    public void eventsComeBackUnsentWhenBothUrlsFail() throws Exception {
        String base = StubServer.start(0);
        String primary = GamePaths.primaryUrl;
        String backup = GamePaths.backupUrl;
        // The static GamePaths urls are swapped and then restored in the finally block, so other
        // tests see the old values.
        GamePaths.primaryUrl = base + "/down/";
        GamePaths.backupUrl = base + "/down-too/";
        try {
            LinkedList<RequestItem> queue = new LinkedList<>();
            RequestItem item = new RequestItem(new JSONObject().put("tag", "lost"));
            queue.add(item);
            AtomicBoolean running = new AtomicBoolean(true);
            List<Object> told = new ArrayList<>();
            // The response listener adds the items and the success flag, and the config callback
            // adds any config, so told holds everything reported.
            AppLogRequest request = new AppLogRequest(RuntimeEnvironment.getApplication(), new JSONObject().put("device_id", "1"),
                    queue, running, config -> told.add(config), (items, success) -> { told.addAll(items); told.add(success); });

            // run is called directly on this thread, so the results can be checked right after it.
            request.run();

            // Exactly two entries: the one queued item and false, with no config reported.
            assertEquals(2, told.size());
            assertEquals(item, told.get(0));
            assertEquals(false, told.get(1));
            // The request drains the queue and clears the running flag even though nothing was
            // sent.
            assertTrue(queue.isEmpty());
            assertFalse(running.get());
        } finally {
            GamePaths.primaryUrl = primary;
            GamePaths.backupUrl = backup;
        }
    }

    @Test
    public void aSmallGzippedBodyIsPostedToo() throws Exception {
        StubServer.start(0);
        // The primary url is read from the applog.primary.url system property.
        String url = System.getProperty("applog.primary.url");
        JSONObject answer = RequestBase.post(url, new JSONObject().put("tag", "small"));

        // The StubServer answers the posted body with the message success.
        assertEquals("success", answer.optString("message"));
    }
}
