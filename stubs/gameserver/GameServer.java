// Stand-in for the game's server (NetAddin): a local HTTP server that answers the net add-in's calls.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.NetAddin;

/**
 * start() serves /json (the array set with putArray for the request's key, else "[]"),
 * /statistic, /upload, /ranking/upload (all answer "ok") and /ranking (a small page) on a free
 * local port, and points the code's server address at it (system property game.server);
 * stop() ends both. Every request is kept as "path?query" or "path body".
 */
public class GameServer {
    private final HttpServer server;
    private final Map<String, String> arrays = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private GameServer(HttpServer server) {
        this.server = server;
    }

    public static GameServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        GameServer standIn = new GameServer(server);
        server.createContext("/json", ex -> {
            String query = standIn.record(ex);
            String key = query != null && query.startsWith("key=") ? query.substring(4) : "";
            standIn.reply(ex, standIn.arrays.getOrDefault(java.net.URLDecoder.decode(key, "UTF-8"), "[]"));
        });
        for (String path : new String[] { "/statistic", "/upload", "/ranking/upload" })
            server.createContext(path, ex -> {
                standIn.record(ex);
                standIn.reply(ex, "ok");
            });
        server.createContext("/ranking", ex -> {
            standIn.record(ex);
            standIn.reply(ex, "<html><body>ranking</body></html>");
        });
        server.start();
        System.setProperty(NetAddin.SERVER_PROPERTY,
                "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
        return standIn;
    }

    public void putArray(String key, String json) {
        arrays.put(key, json);
    }

    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private String record(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(body);
        }
        String path = ex.getRequestURI().getPath();
        requests.add(body.size() > 0 ? path + " " + body.toString(StandardCharsets.UTF_8)
                : query != null ? path + "?" + query : path);
        return query;
    }

    private void reply(HttpExchange ex, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(NetAddin.SERVER_PROPERTY);
    }
}
