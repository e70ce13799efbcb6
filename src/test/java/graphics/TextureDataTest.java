/*
 * Tests how TextureData treats a pixmap. With RenderSettings.pow2Enabled on and no GL set, it pads
 * a 100 x 60 pixmap to 128 x 64, keeps the pixels, and leaves the new area zero. With the setting
 * off, or with a GL present, the size stays as given, and a format passed in is kept. A Texture
 * built from an asset path reads its image through prepare, and a missing asset throws
 * UncheckedIOException. The gdx natives are loaded so Pixmap works, and the static GL and setting
 * are reset before and after each test.
 */
package graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.game.core.activity.MainActivity;

import config.RenderSettings;

import java.io.UncheckedIOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInGL20;

@RunWith(RobolectricTestRunner.class)
public class TextureDataTest {
    @Before
    public void loadNatives() {
        new SharedLibraryLoader().load("gdx");
        // other runs may leave the GL stand-in or the setting set
        Gdx.gl = Gdx.gl20 = null;
        RenderSettings.pow2Enabled = false;
    }

    @After
    public void restore() {
        RenderSettings.pow2Enabled = false;
        Gdx.gl = Gdx.gl20 = null;
    }

    private static Pixmap image100x60() {
        Pixmap image = new Pixmap(100, 60, Pixmap.Format.RGBA8888);
        // The single red pixel sits in the last column and row, so after padding it must still be
        // at (99, 59) with empty pixels beyond it.
        image.drawPixel(99, 59, 0xff0000ff);
        return image;
    }

    @Test
    public void padsA100x60PixmapTo128x64WhenToldAndReportsSizeAndFormat() {
        RenderSettings.pow2Enabled = true;
        TextureData data = new TextureData(null, image100x60(), null, false);

        assertEquals(128, data.getWidth());
        assertEquals(64, data.getHeight());
        assertEquals(Pixmap.Format.RGBA8888, data.getFormat());
        // consumePixmap hands the pixmap over once, and a second call answers null.
        Pixmap padded = data.consumePixmap();
        assertEquals(128, padded.getWidth());
        assertEquals(0xff0000ff, padded.getPixel(99, 59));
        // (100, 60) lies in the padding and reads as zero, fully transparent.
        assertEquals(0, padded.getPixel(100, 60));
        assertNull(data.consumePixmap());
    }

    @Test
    public void noPaddingWhenTheSettingIsOffOrAGLIsPresent() {
        assertEquals(100, new TextureData(null, image100x60(), null, false).getWidth());

        RenderSettings.pow2Enabled = true;
        // With a GL set, padding is skipped even though the setting is on.
        Gdx.gl = new StandInGL20();
        TextureData data = new TextureData(null, image100x60(), Pixmap.Format.RGB888, false);
        assertEquals(60, data.getHeight());
        // a format passed in is kept
        assertEquals(Pixmap.Format.RGB888, data.getFormat());
    }

    @Test
    public void aTextureLoadsItsImageAssetThroughPrepare() {
        // the start sets Gdx.app and Gdx.graphics, which a Texture needs, and the assets
        Robolectric.buildActivity(MainActivity.class).setup();
        Gdx.gl = Gdx.gl20 = new StandInGL20();

        TextureData data = new TextureData("s1/lsans-15.png", null, null, false);
        Texture texture = new Texture(data);
        // The shipped page image is 256 x 128.
        assertEquals(256, texture.getWidth());
        assertEquals(128, texture.getHeight());
        // the texture consumed the pixmap
        assertFalse(data.isPrepared());
        texture.dispose();

        try {
            // The missing image may fail in the constructor or in prepare. Both are inside the
            // try, and either must throw UncheckedIOException.
            new TextureData("s1/none.png", null, null, false).prepare();
            throw new AssertionError("a missing image must fail");
        } catch (UncheckedIOException expected) {
        }
    }
}
