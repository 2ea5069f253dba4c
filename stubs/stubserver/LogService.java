// Stand-in for the partner SDK's log service, served by StubServer on loopback.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Registers devices (the same ids again for the same openudid and clientudid, with the settings of
 * data/applog_settings.json), and keeps the event uploads of the primary and backup URLs: a GET on
 * either gives back what it got.
 */
public class LogService {
    static final String REGISTER_PATH = "/service/2/device_register/";
    static final String PRIMARY_PATH = "/service/2/app_log/";
    static final String BACKUP_PATH = "/service/2/app_log_backup/";

    private static final Map<String, long[]> devices = new HashMap<>();
    private static final Map<String, JSONArray> uploads = new HashMap<>();
    private static long nextId = 6800000001L;

    static void register(HttpServer server, String base) {
        server.createContext(REGISTER_PATH, LogService::registerDevice);
        server.createContext(PRIMARY_PATH, LogService::upload);
        server.createContext(BACKUP_PATH, LogService::upload);
        System.setProperty("applog.register.url", base + REGISTER_PATH);
        System.setProperty("applog.primary.url", base + PRIMARY_PATH);
        System.setProperty("applog.backup.url", base + BACKUP_PATH);
    }

    private static void registerDevice(HttpExchange exchange) throws IOException {
        try {
            JSONObject header = new JSONObject(readJson(exchange)).getJSONObject("header");
            String device = header.optString("openudid") + "/" + header.optString("clientudid");
            long[] ids;
            synchronized (devices) {
                ids = devices.get(device);
                if (ids == null) {
                    ids = new long[]{nextId++, nextId++};
                    devices.put(device, ids);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("message", "success");
            answer.put("device_id", ids[0]);
            answer.put("install_id", ids[1]);
            answer.put("config", new JSONObject(StubServer.readData("applog_settings.json")));
            StubServer.send(exchange, 200, answer.toString());
        } catch (Exception e) {
            StubServer.send(exchange, 400, "{\"message\": \"error\"}");
        }
    }

    private static void upload(HttpExchange exchange) throws IOException {
        String path = exchange.getHttpContext().getPath();
        try {
            synchronized (uploads) {
                JSONArray kept = uploads.computeIfAbsent(path, p -> new JSONArray());
                if ("GET".equals(exchange.getRequestMethod())) {
                    StubServer.send(exchange, 200, new JSONObject().put("message", "success").put("uploads", kept).toString());
                    return;
                }
                kept.put(new JSONObject(readJson(exchange)));
            }
            StubServer.send(exchange, 200, new JSONObject().put("message", "success").toString());
        } catch (Exception e) {
            StubServer.send(exchange, 400, "{\"message\": \"error\"}");
        }
    }

    /** The request body, gunzipped when it came gzipped. */
    private static String readJson(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                body = in.readAllBytes();
            }
        }
        return new String(body, StandardCharsets.UTF_8);
    }
}
