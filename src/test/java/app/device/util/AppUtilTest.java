/*
 * Checks the code AppUtil.mapErrorCode gives each exception, first with a network and then with no
 * active network.
 */
package app.device.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLPeerUnverifiedException;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mapsEachFailureToItsCode() {
        // With the default network, a timeout gives 14, a refused connection and a plain
        // IOException give 15, an unverified SSL peer gives 21 and a non-IO exception gives 18.
        assertEquals(14, AppUtil.mapErrorCode(context, new SocketTimeoutException()));
        assertEquals(15, AppUtil.mapErrorCode(context, new ConnectException()));
        assertEquals(21, AppUtil.mapErrorCode(context, new SSLPeerUnverifiedException("peer")));
        assertEquals(15, AppUtil.mapErrorCode(context, new IOException()));
        assertEquals(18, AppUtil.mapErrorCode(context, new IllegalStateException()));
    }

    @Test
    public void networkFailuresWhileOfflineAreNoNetwork() {
        // With no active network info, the device counts as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // Offline, timeouts and plain IO failures both become 12, but the SSL case keeps 21.
        assertEquals(12, AppUtil.mapErrorCode(context, new SocketTimeoutException()));
        assertEquals(12, AppUtil.mapErrorCode(context, new IOException()));
        assertEquals(21, AppUtil.mapErrorCode(context, new SSLPeerUnverifiedException("peer")));
        // A null context skips the network check, so an IOException maps to 15 again.
        assertEquals(15, AppUtil.mapErrorCode(null, new IOException()));
    }
}
