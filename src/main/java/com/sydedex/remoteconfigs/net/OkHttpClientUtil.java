/*
 * Wraps one shared OkHttp client, built with 20-second connect and read timeouts, behind a lazily
 * created singleton, and offers asynchronous GET and JSON POST calls. Both calls enqueue their
 * request, so results arrive on OkHttp's background threads, not the caller's thread, through the
 * single-method ResultCallback. Network failures are only logged and never reach the callback. The
 * POST call also drops non-2xx replies, while GET passes on the body whatever the status.
 */
package com.sydedex.remoteconfigs.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.sydedex.remoteconfigs.utils.Logger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class OkHttpClientUtil {
    /**
     * Seconds, used for both the connect and the read timeout.
     */
    private static final long TIME_OUT = 20;

    /**
     * Volatile so that the double-checked locking in getInstance only ever sees a fully
     * constructed instance.
     */
    private static volatile OkHttpClientUtil okHttpClientUtil = null;

    public static OkHttpClientUtil getInstance() {
        if (okHttpClientUtil == null) {
            synchronized (OkHttpClientUtil.class) {
                if (okHttpClientUtil == null) {
                    okHttpClientUtil = new OkHttpClientUtil();
                }
            }
        }
        return okHttpClientUtil;
    }

    /**
     * Static but assigned in the constructor, so each new OkHttpClientUtil rebuilds the client
     * that all instances share.
     */
    private static OkHttpClient mOkHttpClient;

    public interface ResultCallback {
        public void onResponse( String response);
    }

    public OkHttpClientUtil() {
        try{
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
            builder.readTimeout(TIME_OUT, TimeUnit.SECONDS);
            mOkHttpClient = builder.build();
        } catch (Exception e) {
            Logger.e("RemoteConfigSdk: OkHttpClientUtil init failed. " + e.getMessage());
        }
    }

    /**
     * A null callback is tolerated; otherwise the body text is passed on unchanged.
     */
    private void sendSuccessCallback(final String json, final ResultCallback callback) {
            if(callback != null){
                callback.onResponse(json);
            }
    }


    /**
     * The callback gets the body text for any HTTP status, but nothing at all when the call fails
     * with an I/O error.
     */
    public void getAsynRequest(String url,ResultCallback callback) {
        Logger.i("getAsynRequest message: " + "url: " + url);
        Request.Builder builder= new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                Logger.e("RemoteConfigSdk: HPRemoteConfigServer getAsynRequest failed. " + e.getMessage());
            }

            @Override
            public void onResponse( Call httpCall, Response response) throws IOException {
                // string() reads the whole body, and it can be called only once per response.
                final String json = response.body().string();
                sendSuccessCallback(json, callback);
            }
        });

    }

    /**
     * Serialises the map as a JSON object and POSTs it with an application/json content type. A
     * null or empty map sends nothing, and the callback is never called.
     */
    public void postFormRequest(String url, Map<String ,Object> map, final ResultCallback callback) {
        Logger.i("postFormRequest message: " + "url: " + url + "    map: " + map);
        if(map == null || map.isEmpty()) {
            return;
        }
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);
        Request request = builder.build();

        Call call = mOkHttpClient.newCall(request);
       call.enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                Logger.e("RemoteConfigSdk: HPRemoteConfigServer postFormRequest failed. error: " + e.getMessage());
            }
            @Override
            public void onResponse(Call httpCall, Response response) throws IOException {
                if (response == null) {
                    Logger.w("RemoteConfigSdk: HPRemoteConfigServer postFormRequest. response = " + response);
                    return;
                }
                // The body is read before the status is checked, so it is consumed even when the
                // reply is dropped; only 2xx replies reach the callback.
                final String json = response.body().string();
                if (response.isSuccessful()) {
                    sendSuccessCallback(json, callback);
                }
            }
        });
    }

}
