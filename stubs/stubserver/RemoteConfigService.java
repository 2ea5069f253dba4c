// Stand-in for the remote-config service (issue 2), served by StubServer on loopback.
package stubserver;

import com.sun.net.httpserver.HttpServer;

public class RemoteConfigService {
    static void register(HttpServer server, String base) {
    }
}
