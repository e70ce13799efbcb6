package network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import netrequest.NetRequest;

/**
 * The ad layer's HTTP: the ad-config request and the promo image downloads. The system property
 * adconfig.url, when set, replaces the ad-config address (runs and tests point it at a local
 * server).
 */
public class AdLoader {

    public static final String CONFIG_URL_PROPERTY = "adconfig.url";

    private static final int RESULT_FAILED = 0;
    private static final int RESULT_OK = 1;
    private static final int TIMEOUT_MS = 10000;

    public interface AdLoadListener {
        void onResult(int resultCode, String pageLink);
    }

    // Sends the parameters in the query string (the code's one call asks for no POST) and reports
    // RESULT_OK with the response body, or RESULT_FAILED with null.
    public static void load(String url, Map<String, String> params, AdLoadListener listener, boolean post) {
        String body = null;
        try {
            String address = System.getProperty(CONFIG_URL_PROPERTY, url);
            String query = encode(params);
            if (!query.isEmpty())
                address += (address.indexOf('?') < 0 ? "?" : "&") + query;
            HttpURLConnection connection = open(address);
            try {
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        body = new String(NetRequest.readAll(in), StandardCharsets.UTF_8).trim();
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (listener == null)
            return;
        if (body != null && !body.isEmpty())
            listener.onResult(RESULT_OK, body);
        else
            listener.onResult(RESULT_FAILED, null);
    }

    // One file name per URL, safe on any file system.
    public static String toFileName(String url) {
        return url.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    // Writes to a temporary file first, so a failed download never leaves a partial image.
    public static void download(File file, String url) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            File part = new File(file.getPath() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                out.write(NetRequest.readAll(in));
            }
            if (!part.renameTo(file))
                throw new IOException("cannot write " + file);
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    /** The parameters as form data (a null value as empty). */
    public static String encode(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0)
                    query.append('&');
                query.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), StandardCharsets.UTF_8));
            }
        }
        return query.toString();
    }
}
