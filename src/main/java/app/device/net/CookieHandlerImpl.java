/*
 * Bridges java.net's CookieHandler to a WebView CookieManager. get returns the manager's cookies
 * for the request URI as one Cookie header, and put stores each Set-Cookie or Set-Cookie2 value of
 * a response under that URI.
 */
package app.device.net;

import android.webkit.CookieManager;

import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shares the WebView cookie store with java.net connections.
 */
public class CookieHandlerImpl extends CookieHandler {
    private final CookieManager manager;

    public CookieHandlerImpl(CookieManager manager) {
        this.manager = manager;
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {
        // The map stays empty when the manager has no cookie for the URI; the request headers are
        // not looked at.
        Map<String, List<String>> result = new HashMap<String, List<String>>();
        String cookie = manager.getCookie(uri.toString());
        if (cookie != null) {
            result.put("Cookie", Collections.singletonList(cookie));
        }
        return result;
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) {
        for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
            String key = entry.getKey();
            // HttpURLConnection's header map holds the status line under a null key, hence the
            // check; header names match case-insensitively.
            if (key != null && (key.equalsIgnoreCase("Set-Cookie") || key.equalsIgnoreCase("Set-Cookie2"))) {
                for (String value : entry.getValue()) {
                    manager.setCookie(uri.toString(), value);
                }
            }
        }
    }
}
