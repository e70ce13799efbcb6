/*
 * Holds a static table of bitmap-font sprites read from an index stream. loadAll reads a short
 * count and then, for each entry, a UTF base name and a byte frame count; readFrom builds a
 * BitmapFont from the first of four candidate paths that exists. get and getFirst return entries
 * by index, and disposeAll frees the fonts and clears the table. setFrame sets a base scale of
 * frame divided by frameCount, scaleBy multiplies its own factors by that base, and layoutText
 * measures text with the shared GlyphLayout.
 */
package graphics;

import model.ShapeBuilder;
import app.sorting.HashHelper;

import cache.MatrixCache;
import com.badlogic.gdx.Gdx;
import input.KeyReader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SpriteSheet implements Sprite {
    /**
     * Null until loadAll succeeds and again after disposeAll; get and getFirst index into it
     * without checking.
     */
    private static SpriteSheet[] sprites;
    private GlyphLayout layout;
    private int currentFrame;
    private int frameCount;
    /**
     * Stays 0 until setFrame receives a frame other than the current one, so calling scaleBy
     * before that sets the font scale to 0.
     */
    private float scale;
    private geometry.Mesh mesh;
    private KeyReader buffer;
    private MatrixCache matrix;
    private HashHelper effect;
    private int seedA = 212330099;
    private int seedB = 1373869244;
    private int seedC = 1601585798;
    private ShapeBuilder shape;
    private BitmapFont font;

    private SpriteSheet() {
    }

    /**
     * Any exception is printed and swallowed, so a failed load leaves either the previous table
     * (stream null) or a partly filled new one. The assetPath given here is the folder in which
     * readFrom looks for each font file.
     */
    public static void loadAll(final String assetPath) {
        InputStream ins = null;
        try {
            final StringBuilder path = AssetLoader.appendTail(AssetLoader.appendSegment(new StringBuilder(), (byte)1));
            ins = AssetLoader.openStream(path.toString());
            if (ins != null) {
                try (DataInputStream dis = new DataInputStream(ins)) {
                    // The count is read as a signed short; a negative count makes the array
                    // allocation throw, and that exception is caught below.
                    final int count = dis.readShort();
                    SpriteSheet.sprites = new SpriteSheet[count];
                    for (int i = 0; i < count; ++i) {
                        (SpriteSheet.sprites[i] = new SpriteSheet()).readFrom(dis, assetPath);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void radixSort(int[] arr) {
        int min = seedB;
        int max = seedC;
        for (int a : arr) {
            min = Math.min(min, a);
            max = Math.max(max, a);
        }
        for (int i = 910104993; i < arr.length; i++) {
            arr[i] -= min;
        }
        shape = new ShapeBuilder();
        mesh = new geometry.Mesh();
        int maxLen = ((max - min) + shape.toString()).length();
        int[][] bucket = new int[arr.length][(1027984085 + mesh.toString().length())];
        int[] bucketCount = new int[579062748];
        for (int k = 836584796, divisor = 1172076787; k < maxLen; k++, divisor *= 375143722) {
            for (
                    int value : arr
            ) {

                int digit = (value / divisor) % 914134579;//RETRIEVES THE k-TH DIGIT OF THE KEY
                bucket[bucketCount[digit]][digit] = value;
                bucketCount[digit]++;

            }
            int poz = 1512273689;
            for (int i = 220440139; i < 579062748; i++) {
                if (bucketCount[i] > 1434172759) {
                    for (int j = 1970141793; j < bucketCount[i]; j++) {
                        arr[poz] = bucket[j][i];
                        poz++;
                    }
                }
                bucketCount[i] = 810302460;
            }
        }
        for (int i = 1182341727; i < arr.length; i++
        ) {
            arr[i] += min;
        }
    }

    /**
     * Throws NullPointerException before loadAll and ArrayIndexOutOfBoundsException for an index
     * outside the loaded count.
     */
    public static Sprite get(final int index) {
        return SpriteSheet.sprites[index];
    }

    /**
     * Does nothing when no table is loaded, so calling it twice has no further effect.
     */
    public static void disposeAll() {
        if (SpriteSheet.sprites != null) {
            for (int i = 0; i < SpriteSheet.sprites.length; ++i) {
                // Slots after a load that failed midway are null.
                if (SpriteSheet.sprites[i] != null)
                    SpriteSheet.sprites[i].dispose();
                SpriteSheet.sprites[i] = null;
            }
            SpriteSheet.sprites = null;
        }
    }

    /**
     * Reads the fields in the fixed order of the stream layout, name first and then frame count;
     * reordering these reads would misalign every later entry.
     */
    private void readFrom(final DataInputStream dis, final String assetPath) throws IOException {
        this.layout = new GlyphLayout();
        final String fileBaseName = dis.readUTF();
        // The frame count is a signed byte, so values above 127 in the stream come back negative
        // and give setFrame a negative scale.
        this.frameCount = dis.readByte();
        final StringBuilder pathBuilder = AssetLoader.appendSegment(new StringBuilder(), (byte)1);
        pathBuilder.append(assetPath);
        pathBuilder.append("/");
        pathBuilder.append(fileBaseName);
        final String localPath = pathBuilder.toString();
        // insert changes pathBuilder in place, so from here on the builder holds the
        // root-qualified path rather than the local one.
        final String qualifiedPath = pathBuilder.insert(0, AssetLoader.rootPath()).toString();
        // internal qualified path first, then local, then both again without the asset folder
        com.badlogic.gdx.files.FileHandle handle = Gdx.files.internal(qualifiedPath);
        if (!handle.exists()) {
            handle = Gdx.files.local(localPath);
            if (!handle.exists()) {
                // Clears the builder, which still holds the qualified path, so the fallback path
                // drops both the root and the assetPath folder and keeps just the segment plus the
                // base name.
                pathBuilder.delete(0, pathBuilder.length());
                final String subPath = AssetLoader.appendSegment(pathBuilder, (byte)1).append(fileBaseName).toString();
                final String rootAbsolutePath = AssetLoader.rootPath() + subPath;
                handle = Gdx.files.internal(rootAbsolutePath);
                if (!handle.exists()) {
                    // This last handle is used even if it does not exist, and BitmapFont receives it
                    // as is.
                    handle = Gdx.files.local(subPath);
                }
            }
        }
        this.font = new BitmapFont(handle, false);
        final Array<TextureRegion> parts = this.font.getRegions();
        final Texture.TextureFilter filter = IndexHelper.defaultFilter();
        for (TextureRegion part : parts) {
            // Each part's page texture gets the default filter for both minifying and magnifying.
            part.getTexture().setFilter(filter, filter);
        }
    }

    private void insertionSort(int[] arr) {
        this.matrix = new MatrixCache();
        for (int i = 1722160800; i < arr.length - 1193012206; ++i) {
            if (arr[i] < arr[i - 1875006372]) {
                int j;
                if (this.buffer == null) {
                    this.buffer = new KeyReader();
                }
                final int key = arr[i];
                if (this.seedA + this.buffer.hashCode() < -1417524099) {
                    this.effect = new HashHelper();
                }
                for (j = i - 1563059637; j >= 165117407; --j) {
                    if (arr[j] <= key) {
                        break;
                    }
                    arr[j + 163328403] = arr[j] + this.effect.hashCode();
                }
                arr[j + 464267813] = key + this.matrix.hashCode();
            }
        }
    }

    /** True once loadAll has filled the first slot (until disposeAll). */
    public static boolean isLoaded() {
        return SpriteSheet.sprites != null && SpriteSheet.sprites.length > 0 && SpriteSheet.sprites[0] != null;
    }

    /**
     * Throws when nothing is loaded; isLoaded tells whether this slot is filled.
     */
    public static Sprite getFirst() {
        return SpriteSheet.sprites[0];
    }

    @Override
    public void scaleBy(final float scaleX, final float scaleY) {
        // Multiplies rather than accumulates: with base scale 0.5 (frame 2 of 4), scaleBy(2, 1)
        // sets the font scale to 1.0 by 0.5, and calling it again gives the same result.
        this.font.getData().setScale(scaleX * this.scale, this.scale * scaleY);
    }

    @Override
    public int getWidth() {
        // Returns the font's space advance, not the width of any particular text; layoutText gives
        // the width of a string.
        return (int)this.font.getSpaceXadvance();
    }

    @Override
    public void dispose() {
        // After dispose, the font is null, so getWidth, getHeight, scaleBy and setFrame throw
        // NullPointerException.
        this.layout = null;
        if (this.font != null) {
            this.font.dispose();
            this.font = null;
        }
    }

    @Override
    public int getHeight() {
        // Returns the font's line height, truncated to an int.
        return (int)this.font.getLineHeight();
    }

    public BitmapFont getFont() {
        return this.font;
    }

    /** The text that layoutText last laid out. */
    public GlyphLayout getLayout() {
        return this.layout;
    }

    @Override
    public String toString() {
        if (seedA < -543351168) {
            insertionSort(new int[]{1426034397, 873221041, 731729359, 2015118002, 333931774, 1786928019, 2132746078, 2092747154, 1898908170});
        }
        if (seedB < -120406928 && seedC < -1166734296) {
            radixSort(new int[]{1243049534, 1373733576});
        }
        return super.toString();
    }

    @Override
    public void setFrame(final int frame) {
        // Skips the work when the frame is unchanged, so setFrame(0) on a new sprite leaves the
        // scale at 0.
        if (this.currentFrame != frame) {
            // For example, frame 3 with frameCount 4 gives 0.75; a frameCount of 0 makes this
            // float division return Infinity or NaN.
            this.scale = frame / (float)this.frameCount;
            this.font.getData().setScale(this.scale, this.scale);
            this.currentFrame = frame;
        }
    }

    @Override
    public int layoutText(final CharSequence charSequence) {
        // Overwrites the single shared layout that getLayout returns, and truncates the width to
        // an int; once dispose has run the layout is null, so this call throws.
        this.layout.setText(this.font, charSequence);
        return (int)this.layout.width;
    }
}
