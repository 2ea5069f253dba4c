// Stand-in for the partner SDK's log service (issue 4), served by StubServer on loopback.
package stubserver;

import com.sun.net.httpserver.HttpServer;

public class LogService {
    static void register(HttpServer server, String base) {
    }
}
