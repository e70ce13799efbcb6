package graphics;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Access to the game's packaged assets and its files. Asset names are opaque tokens built from
 * table indices (see the tables below); the shipped files under src/main/assets use the same
 * tokens. An asset is looked up in the packaged assets first, then under the storage path.
 */
public class AssetLoader {
    /**
     * File names by index: 0 startup header, 1 path tail, 2 database, 3 scene header, 4 custom
     * properties, 5 stage tile map, 6 text table, 7 main script.
     */
    public static final String[] assetNames = tokens("a", 8, "");
    /** Asset category folders by index, each ending with '/'. */
    public static final String[] categories = tokens("c", 8, "/");
    /**
     * Folder segments by index, each ending with '/'. Callers pass 1, 3, 6 and 10; 11 to 14 are
     * the record, scene, stage script and stage resource folders.
     */
    private static final String[] segments = tokens("s", 16, "/");

    private static Context context;
    private static AssetManager assets;
    private static final Properties customProperties = new Properties();

    private static String[] tokens(String prefix, int count, String suffix) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = prefix + i + suffix;
        }
        return names;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        assets = context.getAssets();
        customProperties.clear();
        InputStream in = openStream(assetNames[4]);
        if (in != null) {
            try {
                customProperties.load(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setConfigValue(long value) {
    }

    /** A packaged asset only; throws when it is missing. */
    public static InputStream openAsset(String name) throws IOException {
        return assets.open(name);
    }

    /** The packaged asset, else the file under the storage path, else null. */
    public static InputStream openStream(String name) {
        try {
            return assets.open(name);
        } catch (IOException e) {
            File file = new File(getStoragePath(), name);
            if (file.isFile()) {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException ignored) {
                    return null;
                }
            }
            return null;
        }
    }

    public static byte[] readBytes(String name) {
        InputStream in = openStream(name);
        if (in == null) {
            throw new UncheckedIOException(new FileNotFoundException(name));
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Prefix of packaged asset names (assets sit at the root). */
    public static String rootPath() {
        return "";
    }

    /** The app's files directory, with a trailing '/'. */
    public static String getStoragePath() {
        return context.getFilesDir().getAbsolutePath() + "/";
    }

    /** Root of the mirror copies (writeFile, copyAssetFile, findFile), without a trailing '/'. */
    public static String getCacheRoot() {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getExternalRoot() {
        return getCacheRoot() + "/";
    }

    /** The file under the cache root, or null when it does not exist. */
    public static File findFile(String name) {
        File file = new File(getCacheRoot(), name);
        return file.exists() ? file : null;
    }

    public static void delete(String name) {
        File file = new File(getCacheRoot(), name);
        if (file.exists()) {
            file.delete();
        }
    }

    /** The custom property (asset assetNames[4], a properties file), or defaultValue. */
    public static Object lookup(String key, String defaultValue) {
        return customProperties.getProperty(key, defaultValue);
    }

    public static StringBuilder appendSegment(StringBuilder sb, byte index) {
        return sb.append(segments[index]);
    }

    public static StringBuilder appendTail(StringBuilder sb) {
        return sb.append(assetNames[1]);
    }

    public static StringBuilder appendEntry(StringBuilder sb, String key) {
        return sb.append(key);
    }

    public static StringBuilder appendDataFile(StringBuilder sb) {
        return sb.append(assetNames[2]);
    }

    /** The text table (TextHelper): assetNames[6]. */
    public static StringBuilder appendTextFile(StringBuilder sb) {
        return sb.append(assetNames[6]);
    }

    public static StringBuilder basePath(StringBuilder sb) {
        return sb.append(assetNames[3]);
    }

    public static StringBuilder appendName(StringBuilder sb, int id) {
        return sb.append(segments[11]).append(id);
    }

    public static StringBuilder appendSceneId(StringBuilder sb, int sceneId) {
        return sb.append(segments[12]).append(sceneId);
    }

    public static StringBuilder appendTablePath(StringBuilder sb, int stage) {
        return sb.append(segments[13]).append(stage);
    }

    public static StringBuilder appendResourcePath(StringBuilder sb, int stage) {
        return sb.append(segments[14]).append(stage).append('/');
    }

    /** The tile map of a stage: assetNames[5] in the stage's resource folder. */
    public static StringBuilder appendMapPath(StringBuilder sb, int stage) {
        return appendResourcePath(sb, stage).append(assetNames[5]);
    }
}
