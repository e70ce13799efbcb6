// Stand-in for the ad-config server: a local HTTP server that answers the ad-config request with a promo payload.
package adconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.Deflater;

import network.AdLoader;

/**
 * start() serves one payload at the ad-config path on a free local port and points the code's
 * ad-config address at it (system property adconfig.url); stop() ends both.
 */
public class AdConfigServer {
    public static final String PATH = "/api/ad.v3.php";

    private final HttpServer server;
    private volatile String lastQuery;

    private AdConfigServer(HttpServer server) {
        this.server = server;
    }

    public static AdConfigServer start(String payload) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AdConfigServer standIn = new AdConfigServer(server);
        byte[] body = payload.getBytes(StandardCharsets.UTF_8);
        server.createContext(PATH, exchange -> {
            standIn.lastQuery = exchange.getRequestURI().getRawQuery();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(AdLoader.CONFIG_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + PATH);
        return standIn;
    }

    // The query string of the last request, e.g. "a0=app.game".
    public String getLastQuery() {
        return lastQuery;
    }

    public void stop() {
        System.clearProperty(AdLoader.CONFIG_URL_PROPERTY);
        server.stop(0);
    }

    // A promo payload as the code reads it: Base64 of the deflated JSON text.
    public static String encode(String json) {
        Deflater deflater = new Deflater();
        deflater.setInput(json.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished())
            out.write(buffer, 0, deflater.deflate(buffer));
        deflater.end();
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
