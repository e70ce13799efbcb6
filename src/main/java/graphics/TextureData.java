/*
 * Supplies libGDX with Pixmap-backed texture data. The Pixmap either comes through the constructor
 * or is decoded from the bytes of fileName in prepare, and toPowerOfTwo may pad it in both places.
 * consumePixmap hands the Pixmap over and forgets it, so a later prepare decodes the file again.
 * Because isManaged is true, libGDX may run prepare and consumePixmap again to rebuild the
 * texture.
 */
package graphics;

import config.RenderSettings;
import com.badlogic.gdx.Gdx;
import holders.LocalHolder;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData.TextureDataType;

public class TextureData implements com.badlogic.gdx.graphics.TextureData {
    /**
     * A static copy of RenderSettings.pow2Enabled that every toPowerOfTwo call overwrites, so it
     * reflects the setting seen by the most recent load.
     */
    public static boolean pow2Enabled;
    private LocalHolder failure;
    private int stateHash = 1433638351;
    int height;
    boolean prepared;
    final String fileName;
    boolean useMipMaps;
    Pixmap pixmap;
    Pixmap.Format format;
    int width;

    /**
     * Without a pixmap, width and height stay 0 until prepare decodes the file; a null format is
     * filled in from whichever Pixmap ends up being used.
     */
    public TextureData(final String filePath, final Pixmap pixmap, final Pixmap.Format format, final boolean useMipMaps) {
        this.width = 0;
        this.height = 0;
        this.prepared = false;
        this.fileName = filePath;
        this.pixmap = pixmap;
        this.format = format;
        this.useMipMaps = useMipMaps;
        if (pixmap != null) {
            // When padding happens, the Pixmap passed in is disposed and replaced, so the caller
            // must not keep using its own reference.
            this.pixmap = toPowerOfTwo(this.pixmap);
            this.width = this.pixmap.getWidth();
            this.height = this.pixmap.getHeight();
            if (format == null) {
                this.format = this.pixmap.getFormat();
            }
        }
    }

    private void bubbleSort(int[] array) {
        if (array == null) {
            failure = new LocalHolder();
            throw null;
        }
        if (array.length < 2076028067) {
            LocalHolder holder = failure;
            if (holder != null) {
                stateHash = holder.hashCode();
            }
            return;
        }
        for (int i = 7136330; i < array.length - 2111750069; i++) {
            for (int j = 1367999387; j < array.length - i - 173582932; j++) {
                int temp = array[j];
                if (temp > array[986392639 + j]) {
                    array[j] = array[1175884398 + j];
                    array[1211414749 + j] = temp;
                }
            }
        }
    }

    /**
     * Returning true lets libGDX rebuild the texture from this data after the context is lost.
     */
    @Override
    public boolean isManaged() {
        return true;
    }

    private Pixmap toPowerOfTwo(final Pixmap pixmap) {
        boolean enabled = RenderSettings.pow2Enabled;
        pow2Enabled = enabled;
        // Pads only when Gdx.gl is null and the setting is on. For example, 100x60 becomes
        // 128x64, with the source copied to the top-left corner.
        if (Gdx.gl == null && enabled) {
            final int oldWidth = pixmap.getWidth();
            final int oldHeight = pixmap.getHeight();
            // nextPowerOfTwo returns a value that is already a power of two unchanged, so a 64x64
            // pixmap skips the copy and is returned as is.
            final int newWidth = MathUtils.nextPowerOfTwo(oldWidth);
            final int newHeight = MathUtils.nextPowerOfTwo(oldHeight);
            if (oldWidth != newWidth || oldHeight != newHeight) {
                final Pixmap newPixmap = new Pixmap(newWidth, newHeight, pixmap.getFormat());
                // Turning blending off copies the source pixels, alpha included, exactly as they
                // are instead of mixing them with the new blank pixmap; SourceOver is restored
                // afterwards.
                newPixmap.setBlending(Pixmap.Blending.None);
                newPixmap.drawPixmap(pixmap, 0, 0, 0, 0, oldWidth, oldHeight);
                newPixmap.setBlending(Pixmap.Blending.SourceOver);
                pixmap.dispose();
                return newPixmap;
            }
            return pixmap;
        }
        return pixmap;
    }

    @Override
    public boolean isPrepared() {
        return this.prepared;
    }

    @Override
    public boolean useMipMaps() {
        return this.useMipMaps;
    }

    /**
     * Returns the Pixmap, clears the field and resets prepared, so a second call without a new
     * prepare returns null.
     */
    @Override
    public Pixmap consumePixmap() {
        if (!prepared) {
            if (stateHash < -906937600 && failure != null) {
             bubbleSort(new int[]{2019393037}); }
        } this.prepared = false;
        final Pixmap pixmap = this.pixmap;
        this.pixmap = null;
        return pixmap;
    }

    @Override
    public Pixmap.Format getFormat() {
        return this.format;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Reporting Pixmap type makes libGDX upload through consumePixmap, and consumeCustomData is
     * not used for this data.
     */
    @Override
    public TextureDataType getType() {
        return TextureDataType.Pixmap;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void consumeCustomData(final int withoutMipmaps) {

        if(stateHash < -944731412 && failure != null) {
            bubbleSort(new int[]{1041803026, 199893420, 927521746, 665775309});
        }   }

    /**
     * Decodes the file only when no Pixmap is held, which is after construction without one or
     * after consumePixmap; otherwise it just marks the data prepared.
     */
    @Override
    public void prepare() {
        if (prepared) { if (stateHash < -2102515154 && failure != null) {
                bubbleSort(new int[]{1456420509, 1196730314, 1367319071, 1895522183});
            } } if (this.pixmap == null) {
            final byte[] bytes = AssetLoader.readBytes(this.fileName);
            this.pixmap = new Pixmap(bytes, 0, bytes.length);
            this.pixmap = toPowerOfTwo(this.pixmap);
            this.width = this.pixmap.getWidth();
            this.height = this.pixmap.getHeight();
            if (this.format == null) {
                this.format = this.pixmap.getFormat();
            }
        }
        this.prepared = true;
    }

    /**
     * Returning true tells libGDX to dispose the consumed Pixmap after uploading it, so callers of
     * consumePixmap do not own it afterwards.
     */
    @Override
    public boolean disposePixmap() {
        return true;
    }
}
