/*
 * Upload thread of the event log. Each pass takes every queued item under the list's lock, sends
 * them as one gzipped JSON body, and tries the backup URL if the primary one fails. It then tells
 * the listener whether the batch got through and passes any returned config to the hook. It stops
 * when the queue is empty, after a failed batch or on an error, and clears running on every way
 * out. post is also called on its own by AppLogBase for registration.
 */
package game.union.sdk.common.applog;

import android.content.Context;

import app.device.util.Logger;
import app.device.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads the queued events, in batches, to the primary URL, or to the backup URL when the primary
 * one fails; runs until the queue is empty.
 */
public abstract class RequestBase extends Thread {
    private final JSONObject header;
    private final LinkedList<RequestItem> requestList;
    private final AtomicBoolean running;
    private final AppLogBase.Hook hook;
    private final ResponseListener listener;
    private final AppLogCoreBase core;

    protected RequestBase(Context context, JSONObject header, LinkedList<RequestItem> requestList, AtomicBoolean running, AppLogBase.Hook hook, ResponseListener listener) {
        this.header = header;
        this.requestList = requestList;
        this.running = running;
        this.hook = hook;
        this.listener = listener;
        // Each upload thread builds its own core, used only to filter the header.
        this.core = createCore(context);
    }

    protected abstract AppLogCoreBase createCore(Context context);

    protected abstract String getUrl();

    protected abstract String getBackupUrl();

    protected abstract String getSuffix();

    protected abstract String[] getParamKeys();

    @Override
    public void run() {
        try {
            while (true) {
                List<RequestItem> items = new ArrayList<RequestItem>();
                synchronized (requestList) {
                    // The whole queue is taken and cleared under one lock, so events added during
                    // the upload wait for the next pass.
                    items.addAll(requestList);
                    requestList.clear();
                }
                if (items.isEmpty()) {
                    return;
                }
                JSONArray events = new JSONArray();
                for (RequestItem item : items) {
                    events.put(item.event);
                }
                JSONObject body = new JSONObject();
                // The header is filtered to the keys core names on each pass.
                body.put("header", core.buildHeader(header));
                body.put("event", events);
                JSONObject answer = post(getUrl() + getSuffix(), body);
                if (answer == null) {
                    answer = post(getBackupUrl() + getSuffix(), body);
                }
                // The listener is told the outcome before the thread stops, so a failed batch can
                // be put back in the queue for a later flush.
                listener.onResponse(items, answer != null);
                if (answer == null) {
                    return;
                }
                JSONObject config = answer.optJSONObject("config");
                if (config != null) {
                    hook.onConfig(config);
                }
            }
        } catch (Exception e) {
            Logger.warn("AppLog", "upload failed", e);
        } finally {
            running.set(false);
        }
    }

    /**
     * POSTs the body gzipped; the answer when the service says "success", else null.
     */
    public static JSONObject post(String url, JSONObject body) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bytes);
            gzip.write(body.toString().getBytes(StandardCharsets.UTF_8));
            // close must come before toByteArray: it writes the last compressed data and the gzip
            // trailer, without which the body would be cut off.
            gzip.close();
            String answer = NetworkUtils.postBody(url, bytes.toByteArray(), NetworkUtils.CompressType.GZIP, "application/json; charset=utf-8");
            JSONObject json = answer != null ? new JSONObject(answer) : null;
            // Any other message, no answer, or text that fails to parse yields null, which callers
            // treat as a failed request.
            if (json != null && "success".equals(json.optString("message"))) {
                return json;
            }
            Logger.warnMessage("AppLog", "request to " + url + " failed: " + answer);
        } catch (Exception e) {
            Logger.warn("AppLog", "request to " + url + " failed", e);
        }
        return null;
    }
}
