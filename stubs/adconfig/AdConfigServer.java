// Stand-in for the ad-config server: a local HTTP server that answers the ad-config request with a promo payload and any other path (the promo images) with a small plain placeholder PNG.
package adconfig;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import network.AdLoader;

/**
 * start() serves one payload at the ad-config path on a free local port and points the code's
 * ad-config address at it (system property adconfig.url). The run sends HTTP for other hosts to the
 * proxy at http.proxyHost, this machine (pom): while the server runs, http.proxyPort is its port, so
 * the promo images come from it. stop() ends all and puts the old proxy port back.
 */
public class AdConfigServer {
    public static final String PATH = "/api/ad.v3.php";
    private static final String PROXY_PORT = "http.proxyPort";

    private final HttpServer server;
    private final String oldProxyPort;

    private AdConfigServer(HttpServer server, String oldProxyPort) {
        this.server = server;
        this.oldProxyPort = oldProxyPort;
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
        byte[] image = placeholder();
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        server.start();
        System.setProperty(AdLoader.CONFIG_URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + PATH);
        String oldProxyPort = System.setProperty(PROXY_PORT, String.valueOf(server.getAddress().getPort()));
        return new AdConfigServer(server, oldProxyPort);
    }

    // A plain grey square.
    private static byte[] placeholder() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.GRAY);
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public void stop() {
        System.clearProperty(AdLoader.CONFIG_URL_PROPERTY);
        if (oldProxyPort == null)
            System.clearProperty(PROXY_PORT);
        else
            System.setProperty(PROXY_PORT, oldProxyPort);
        server.stop(0);
    }
}
