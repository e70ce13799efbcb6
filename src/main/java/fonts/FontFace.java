package fonts;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/** A BitmapFont (BMFont file and its page images) with the two size metrics the sprite sheets use. */
public class FontFace extends BitmapFont {
    public FontFace(FileHandle fontFile, boolean flip) {
        super(fontFile, flip);
    }

    /** The advance of a space at the current scale. */
    public float getWidth() {
        return getSpaceXadvance();
    }

    /** The line height at the current scale. */
    public float getHeight() {
        return getLineHeight();
    }
}
