package netrequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** One HTTP request to the game's server; the reply goes to an AdLoader. */
public class NetRequest {
    /** Told the HTTP status (-1 when no answer came) and the body of the reply. */
    public interface AdLoader {
        void onLoaded(int code, String body);
    }

    private final String url;
    private final String body;

    /** A GET when body is null, else a POST of body as form data. */
    public NetRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public void send(AdLoader loader) {
        int code = -1;
        String reply = null;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            if (body != null) {
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = con.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            code = con.getResponseCode();
            InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
            if (in != null)
                try (InputStream i = in) {
                    reply = new String(readAll(i), StandardCharsets.UTF_8);
                }
            con.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (loader != null)
            loader.onLoaded(code, reply);
    }

    public static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;)
            out.write(buf, 0, n);
        return out.toByteArray();
    }
}
