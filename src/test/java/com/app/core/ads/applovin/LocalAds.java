package com.app.core.ads.applovin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import adconfig.AdConfigServer;
import com.game.core.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;
import java.util.zip.Deflater;

import network.AdLoader;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game with its ads, the ad config and the promo images coming from the local
 * AdConfigServer. The shipped config's promo images (on promo.example) are put in the image cache
 * first, as after an earlier run, so the promo shows them whatever the download's timing.
 */
public class LocalAds extends ExternalResource {
    public static final String SHIPPED_IMAGE_ONE = "http://promo.example/one.png";
    public static final String SHIPPED_IMAGE_TWO = "http://promo.example/two.png";

    private AdConfigServer server;
    public MainActivity activity;
    public AdManager ads;

    @Override
    protected void after() {
        if (server != null)
            server.stop();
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
        return encode("{\"a10\":\"" + titles + "\",\"a11\":\"" + String.join("|", columns[1])
                + "\",\"a12\":\"" + String.join("|", columns[2]) + "\",\"a13\":\"" + String.join("|", columns[3])
                + "\",\"a14\":\"" + String.join("|", columns[4]) + "\",\"a15\":\"" + "a5|".repeat(apps.length)
                + "\",\"a16\":\"" + titles + "\"}");
    }

    // A promo payload as the code reads it: Base64 of the deflated JSON text.
    static String encode(String json) {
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

    /** Starts MainActivity with the server answering remotePayload, and waits until that request is done (its promo has replaced the shipped one). */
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
        for (int i = 0; i < 200 && (Long) field(ads, "lastRequestTime") != 0; i++)
            Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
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
