// Stand-in for the ad config service (issue 6), served by StubServer on loopback.
package stubserver;

import com.sun.net.httpserver.HttpServer;

public class AdConfigService {
    static void register(HttpServer server, String base) {
    }
}
