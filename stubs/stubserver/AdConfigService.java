// Stand-in for the ad config service, served by StubServer on loopback.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST /api/v2/getConfig with the app's JSON identity answers the ad config held for its
 * "pkg_name" (data file ad-config/PKG.json), and 404 for a package it holds none for.
 */
public class AdConfigService {
    static final String PATH = "/api/v2/getConfig";
    private static final Pattern PKG_NAME = Pattern.compile("\"pkg_name\"\\s*:\\s*\"([A-Za-z0-9_.]+)\"");

    static void register(HttpServer server, String base) {
        server.createContext(PATH, exchange -> {
            try {
                Matcher m = PKG_NAME.matcher(StubServer.readBody(exchange));
                String name = m.find() ? "ad-config/" + m.group(1) + ".json" : null;
                if (name == null || !Files.isRegularFile(Paths.get(StubServer.DATA_DIR, name))) {
                    StubServer.send(exchange, 404, "{\"error\":\"no config for this package\"}");
                    return;
                }
                StubServer.send(exchange, 200, StubServer.readData(name));
            } finally {
                exchange.close();
            }
        });
        System.setProperty("hippo.ads.config.url", base + PATH);
    }
}
