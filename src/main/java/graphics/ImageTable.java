package graphics;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * The image table: the image files that sprite sub-frames name by key. Stream layout: short count,
 * then count UTF file names, relative to the table's folder; a key is an index into it. The sprite
 * loader loads it when it is given the table's path (GameDatabase), the canvas reads it.
 */
public final class ImageTable {
    private static String[] paths = new String[0];

    private ImageTable() {
    }

    /** A missing table leaves no images. */
    public static void load(String tablePath) {
        InputStream in = AssetLoader.openStream(tablePath);
        if (in == null) {
            paths = new String[0];
            return;
        }
        String folder = tablePath.substring(0, tablePath.lastIndexOf('/') + 1);
        try (DataInputStream din = new DataInputStream(in)) {
            String[] read = new String[din.readShort()];
            for (int i = 0; i < read.length; i++) {
                read[i] = folder + din.readUTF();
            }
            paths = read;
        } catch (IOException e) {
            throw new UncheckedIOException(tablePath, e);
        }
    }

    /** The asset path of image key, or null when the table has no such key. */
    public static String getPath(int key) {
        return key >= 0 && key < paths.length ? paths[key] : null;
    }
}
