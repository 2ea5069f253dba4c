// Stand-in for the remote-config service, served by StubServer on loopback.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Keeps, per app key, a config and an analytics object in stubs/data/remote-config.json. The
 * request carries no app key: it is the key whose sign (the rule of HPServerSignUtil) matches the
 * request's sign. Answers {"code":0,"message":..,"data":{"config":{"data":..,"expire_at":..},
 * "analytics":..}}, or a non-zero code when no key matches.
 */
public class RemoteConfigService {
    static final String PATH = "/api/v1/fetch";
    static final String[] SIGNED_PARAMS = {"app_pkg_name", "app_version", "sdk_version", "os_name",
            "user_id", "user_installed_at", "user_installed_av"};
    /** each app key's config expires a day after it is first served, the same for every answer */
    private static final Map<String, Long> expiry = new ConcurrentHashMap<>();

    static void register(HttpServer server, String base) {
        server.createContext(PATH, exchange -> {
            try {
                StubServer.send(exchange, 200, answer(new JSONObject(StubServer.readBody(exchange))).toString());
            } catch (Exception e) {
                StubServer.send(exchange, 400, "{\"code\":400,\"message\":\"bad request\"}");
            }
        });
        System.setProperty("hippo.remoteconfig.url", base + PATH);
    }

    static JSONObject answer(JSONObject request) throws Exception {
        JSONObject apps = new JSONObject(StubServer.readData("remote-config.json"));
        for (Iterator<String> keys = apps.keys(); keys.hasNext(); ) {
            String appKey = keys.next();
            if (sign(appKey, request).equals(request.optString("sign"))) {
                JSONObject app = apps.getJSONObject(appKey);
                long firstExpiry = request.getLong("timestamp") + 24 * 3600;
                JSONObject config = new JSONObject()
                        .put("data", app.getJSONObject("config"))
                        .put("expire_at", expiry.computeIfAbsent(appKey, k -> firstExpiry));
                JSONObject data = new JSONObject().put("config", config).put("analytics", app.getJSONObject("analytics"));
                return new JSONObject().put("code", 0).put("message", "ok").put("data", data);
            }
        }
        return new JSONObject().put("code", 1).put("message", "wrong sign or app key");
    }

    /** MD5 (upper-case hex) of app_key=K + the signed params sorted and joined by & + timestamp=T&nonce=N */
    static String sign(String appKey, JSONObject request) throws Exception {
        Map<String, String> sorted = new TreeMap<>();
        for (String name : SIGNED_PARAMS) {
            sorted.put(name, String.valueOf(request.opt(name)));
        }
        StringBuilder source = new StringBuilder("app_key=").append(appKey);
        String separator = "";
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            source.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
            separator = "&";
        }
        source.append("timestamp=").append(request.opt("timestamp")).append("&nonce=").append(request.opt("nonce"));
        byte[] digest = MessageDigest.getInstance("MD5").digest(source.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }
}
