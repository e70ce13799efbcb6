package render;

import com.badlogic.gdx.graphics.Pixmap;

/** A libGDX Pixmap; drawImage copies pixels without blending. */
public class PixelImage extends Pixmap {
    public PixelImage(int width, int height, Format format) {
        super(width, height, format);
    }

    public PixelImage(byte[] encoded, int offset, int length) {
        super(encoded, offset, length);
    }

    /** Copies the source's (srcX, srcY, width, height) area to (x, y) of this image. */
    public void drawImage(Pixmap source, int x, int y, int srcX, int srcY, int width, int height) {
        Blending blending = getBlending();
        setBlending(Blending.None);
        drawPixmap(source, x, y, srcX, srcY, width, height);
        setBlending(blending);
    }
}
