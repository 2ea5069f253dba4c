/*
 * One lazily created OkHttp client with 15-second connect and read timeouts, plus a blocking GET
 * that returns the body text.
 */
package app.push.sdk.core.net;

import app.device.model.NameValue;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The shared HTTP client of NetworkUtils.
 */
public class NetworkClient {
    private static NetworkClient instance;
    private final OkHttpClient httpClient;

    private NetworkClient() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized, so concurrent first calls still create only one client.
     */
    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * GETs the URL, with the given header when there is one; the body of a successful answer, or
     * null.
     */
    public String get(String url, NameValue header) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (header != null) {
            builder.header(header.getName(), header.getValue());
        }
        // execute blocks the calling thread, and try-with-resources closes the response so its
        // connection is released. A network failure throws IOException, while a non-2xx status
        // gives null.
        try (Response response = httpClient.newCall(builder.build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        }
    }
}
