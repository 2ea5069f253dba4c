/*
 * Sends a map as a JSON POST with OkHttp and reports the outcome to an IRequestListener without
 * blocking the caller. Each call serializes the map with JSONObject, builds its own client with
 * 5-second connect and read timeouts, and enqueues the request. The listener is then called from
 * OkHttp's callback thread.
 */
package com.sydedex.ads.network;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HippoRequest {

    public static void sendPostRequest(String url, Map<String, Object> map, final IRequestListener listener) {
        String json = new JSONObject(map).toString();

        OkHttpClient httpClient = new OkHttpClient();
        OkHttpClient.Builder builder = httpClient.newBuilder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        // With retry off, a failed connection goes straight to onFailure instead of OkHttp trying
        // again.
        builder.retryOnConnectionFailure(false);
        httpClient = builder.build();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(body);

        httpClient
                .newCall(requestBuilder.build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ioe) {
                        // Network errors and timeouts carry no HTTP status, so the fixed code
                        // 10086 stands in for one and the exception text is the message.
                        listener.onFailure(10086, ioe.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only 2xx statuses count as success; the body is read whole as a string
                        // and stripped of surrounding whitespace before it is handed on.
                        if (response.isSuccessful()) {
                            String jsonString = response.body().string();
                            jsonString = jsonString.trim();
                            listener.onSuccess(jsonString);
                        } else {
                            // The error body is never read; the code and reason passed on come
                            // from the status line.
                            response.close();
                            listener.onFailure(response.code(), response.message());
                        }
                    }
                });
    }

}
