/*
 * Checks how BdEntryActivity dispatches what it receives. An intent carrying an AuthResp reaches
 * onResp, and one carrying an AuthRequest reaches onReq. An intent without extras, or with an
 * unknown params type, reaches neither. In every case the activity finishes at once.
 */
package com.ss.union.game.sdk.bdopen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.bytedance.sdk.account.open.aweme.impl.OpenApiFactory;
import sdk.auth.impl.ClientKey;
import sdk.share.message.AuthRequest;
import sdk.share.message.AuthResp;

@RunWith(RobolectricTestRunner.class)
public class BdEntryActivityTest {

    @Before
    public void setUp() {
        OpenApiFactory.init(new ClientKey("test-client-key"));
    }

    /**
     * Creates the activity with the given extras, asserts that it finished, and returns its log
     * lines that start with "on", leaving out onCreate. The logs add up within one test, so later
     * calls also see earlier lines.
     */
    private static List<String> entryLogs(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BdEntryActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        BdEntryActivity activity = Robolectric.buildActivity(BdEntryActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        return ShadowLog.getLogsForTag("BdEntryActivity").stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith("on") && !msg.startsWith("onCreate"))
                .collect(Collectors.toList());
    }

    @Test
    public void anAuthAnswerReachesOnRespAndTheActivityFinishes() {
        AuthResp resp = new AuthResp();
        resp.result = "abc";
        Bundle extras = new Bundle();
        resp.fillBundle(extras);
        // A response whose result is "abc" is logged as "onResp: abc".
        assertEquals(List.of("onResp: abc"), entryLogs(extras));
    }

    @Test
    public void aRequestReachesOnReqAndAnUndecodableIntentNeither() {
        assertEquals(List.of(), entryLogs(null));
        Bundle unknownType = new Bundle();
        unknownType.putInt("_bytedance_params_type", 9);
        // Params type 9 is unknown, so neither handler logs.
        assertEquals(List.of(), entryLogs(unknownType));

        Bundle request = new Bundle();
        new AuthRequest().toBundle(request);
        // An empty AuthRequest logs onReq with nothing after the colon. Both earlier calls logged
        // nothing, so this is the only line.
        assertEquals(List.of("onReq: "), entryLogs(request));
    }
}
