package com.sydedex.ads.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydedex.ads.listener.IAdsListener;
import com.sydedex.ads.listener.IHippoSDKInitListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Shared steps of the ad SDK tests: init through the stand-in config service, listeners, look-ups. */
public class AdsTesting {
    /** what the ads listener heard, e.g. "loaded bd_banner banner" */
    public static final List<String> heard = new CopyOnWriteArrayList<>();

    /**
     * Records each callback as one line "event id type". complete appends extra only when it is
     * non-null and non-empty.
     */
    public static final IAdsListener ADS_LISTENER = new IAdsListener() {
        @Override
        public void hippoAdsLoaded(String id, String adType) {
            heard.add("loaded " + id + " " + adType);
        }

        @Override
        public void hippoAdsError(String id, String adType, int errCode, String errMessage) {
            heard.add("error " + id + " " + adType + " " + errCode);
        }

        @Override
        public void hippoAdsShown(String id, String adType) {
            heard.add("shown " + id + " " + adType);
        }

        @Override
        public void hippoAdsClicked(String id, String adType) {
            heard.add("clicked " + id + " " + adType);
        }

        @Override
        public void hippoAdsClosed(String id, String adType, String extra) {
            heard.add("closed " + id + " " + adType);
        }

        @Override
        public void hippoAdsVideoComplete(String id, String adType, String extra) {
            heard.add("complete " + id + " " + adType + (extra == null || extra.isEmpty() ? "" : " " + extra));
        }
    };

    /** The init listener's outcome: "success" or "failure CODE". */
    public static class InitResult implements IHippoSDKInitListener {
        /**
         * volatile because init may answer on another thread while waitFor polls from the test
         * thread.
         */
        public volatile String result;

        @Override
        public void onSuccess() {
            result = "success";
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            result = "failure " + errorCode;
        }
    }

    /** Opens an activity and inits the SDK from the stand-in config service; returns the activity. */
    public static Activity initFromServer() throws Exception {
        StubServer.start(0);
        b.b.a.a_2.events.clear(); // the tracker's records outlive each test class
        // Makes init fetch the config from the service rather than the bundled file.
        // HippoAdSdkTest resets it after each test.
        ConstantConfig.isGetJsonConfigFromLocal = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InitResult init = new InitResult();
        HippoAdSdk.init(activity, init);
        waitFor(() -> init.result != null);
        assertEquals("success", init.result);
        // The listener is set only after init, and heard is then cleared, so every test starts
        // from an empty list.
        HippoAdSdk.setAdsListener(ADS_LISTENER);
        heard.clear();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Time-boxed: after 10 s it returns with the condition still false and leaves the failure
        // to the next assertion.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            // The sleep gives background threads time between looper runs.
            Thread.sleep(10);
        }
        // One last idle runs any callback posted just as the condition turned true.
        idle();
    }

    /** The tttracker stand-in's records of an event for one hippo ad id. */
    public static List<String> trackerEvents(String eventId, String hippoAdId) {
        List<String> found = new ArrayList<>();
        for (String e : b.b.a.a_2.events) {
            // Matches the event id plus a space and the id inside a JSON field, e.g.
            // hp_sdk_ad_load {..."hippoAdId":"bd_banner"...}.
            if (e.startsWith(eventId + " ") && e.contains("\"hippoAdId\":\"" + hippoAdId + "\"")) {
                found.add(e);
            }
        }
        return found;
    }

    /** The shown ad view whose text is the given one, under root, or null. */
    public static View findAdView(View root, String text) {
        // contentEquals because getText returns a CharSequence that need not be a String.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Depth first. The first match in child order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findAdView(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
