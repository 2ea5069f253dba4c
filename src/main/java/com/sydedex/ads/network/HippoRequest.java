package com.sydedex.ads.network;

import c.B;
import c.D;
import c.H;
import c.J;
import c.K;
import c.f;
import c.g;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HippoRequest {

    /**
     * Serializes the map to JSON and posts it asynchronously; the listener is called on the
     * client's callback thread, never on the caller's.
     */
    public static void sendPostRequest(String url, Map<String, Object> map, final IRequestListener listener) {
        JSONObject jsonObject = new JSONObject(map);
        String json = jsonObject.toString();

        // A fresh client is built per request, with two five-second timeouts set on the builder
        // before it is rebuilt.
        D httpClient = new D();
        D.a_2 builder = httpClient.r();
        builder.a(5, TimeUnit.SECONDS);
        builder.b(5, TimeUnit.SECONDS);
        builder.b(false);
        httpClient = builder.a();

        J body = J.a(B.b("application/json; charset=utf-8"), json);
        H.a_2 builder0 = new H.a_2();
        builder0.b(url);
        builder0.a(body);

        httpClient
                .a(builder0.a())
                .a(new g() {
                    @Override
                    public void onFailure(f call, IOException ioe) {
                        // Transport failures carry the fixed code 10086 rather than an HTTP
                        // status, so listeners can tell them apart from server replies.
                        listener.onFailure(10086, ioe.getMessage());
                    }

                    @Override
                    public void onResponse(f call, K response) {
                        // Non-success responses pass their status code and message to onFailure;
                        // only success bodies reach onSuccess, trimmed of surrounding whitespace.
                        if (response.z()) {
                            String jsonString = response.t().y();
                            jsonString = jsonString.trim();
                            listener.onSuccess(jsonString);
                        } else {
                            listener.onFailure(response.w(), response.A());
                        }
                    }
                });
    }

}
