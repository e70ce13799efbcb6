package com.app.core.ads.applovin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import adconfig.AdConfigServer;
import com.game.core.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import network.AdLoader;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game with its ads while only loopback is reachable: the ad config comes from the local
 * AdConfigServer; any other host goes to a local proxy that refuses it, is recorded, and fails the
 * test. The shipped config's promo images (on promo.example) are put in the image cache first, as
 * after an earlier run, so nothing downloads them.
 */
public class LocalAds extends ExternalResource {
    public static final String SHIPPED_IMAGE_ONE = "http://promo.example/one.png";
    public static final String SHIPPED_IMAGE_TWO = "http://promo.example/two.png";

    private final List<URI> outside = Collections.synchronizedList(new ArrayList<>());
    private ProxySelector previousSelector;
    private HttpServer refuser;
    private AdConfigServer server;
    public MainActivity activity;
    public AdManager ads;

    @Override
    protected void before() throws IOException {
        refuser = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refuser.createContext("/", exchange -> {
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        refuser.start();
        Proxy proxy = new Proxy(Proxy.Type.HTTP, refuser.getAddress());
        previousSelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (InetAddress.getLoopbackAddress().getHostAddress().equals(uri.getHost()))
                    return List.of(Proxy.NO_PROXY);
                outside.add(uri);
                return List.of(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    @Override
    protected void after() {
        if (server != null)
            server.stop();
        ProxySelector.setDefault(previousSelector);
        refuser.stop(0);
        assertEquals("non-loopback hosts asked", List.of(), outside);
    }

    /** A loopback address that serves nothing usable (an image that never gets cached). */
    public String deadUrl(String name) {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + refuser.getAddress().getPort() + "/" + name;
    }

    /** The shipped ad config's promo payload (property a4 of the asset). */
    public static String shippedPayload() throws IOException {
        Properties properties = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("l3/vPBHuVhSSPhQ.O432")) {
            properties.load(in);
        }
        return properties.getProperty("a4");
    }

    /**
     * A promo payload with one entry per app, each "title,image url,store link,app id,flag" (flag
     * a17 = enabled); the weights are all "none" (a5).
     */
    public static String promo(String... apps) {
        String[][] columns = new String[5][apps.length];
        for (int i = 0; i < apps.length; i++) {
            String[] fields = apps[i].split(",");
            for (int c = 0; c < 5; c++)
                columns[c][i] = fields[c];
        }
        String titles = String.join("|", columns[0]);
        return AdConfigServer.encode("{\"a10\":\"" + titles + "\",\"a11\":\"" + String.join("|", columns[1])
                + "\",\"a12\":\"" + String.join("|", columns[2]) + "\",\"a13\":\"" + String.join("|", columns[3])
                + "\",\"a14\":\"" + String.join("|", columns[4]) + "\",\"a15\":\"" + "a5|".repeat(apps.length)
                + "\",\"a16\":\"" + titles + "\"}");
    }

    /** Starts MainActivity with the server answering remotePayload, and waits until that has replaced the shipped promo. */
    public MainActivity start(String remotePayload) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "a9");
        dir.mkdirs();
        for (String url : new String[] {SHIPPED_IMAGE_ONE, SHIPPED_IMAGE_TWO}) {
            try (OutputStream out = new FileOutputStream(new File(dir, AdLoader.toFileName(url)))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        server = AdConfigServer.start(remotePayload);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ads = (AdManager) field(activity, "adController");
        for (int i = 0; i < 200 && field(ads, "secondaryController") == null; i++)
            Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public AdConfigServer server() {
        return server;
    }

    public static Object field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
