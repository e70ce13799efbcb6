// Stand-in for the ad-config server: a local HTTP server that answers the ad-config request with a promo payload.
package adconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import network.AdLoader;

/**
 * start() serves one payload at the ad-config path on a free local port and points the code's
 * ad-config address at it (system property adconfig.url); stop() ends both.
 */
public class AdConfigServer {
    public static final String PATH = "/api/ad.v3.php";

    private final HttpServer server;

    private AdConfigServer(HttpServer server) {
        this.server = server;
    }

    public static AdConfigServer start(String payload) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] body = payload.getBytes(StandardCharsets.UTF_8);
        server.createContext(PATH, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(AdLoader.CONFIG_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + PATH);
        return new AdConfigServer(server);
    }

    public void stop() {
        System.clearProperty(AdLoader.CONFIG_URL_PROPERTY);
        server.stop(0);
    }
}
