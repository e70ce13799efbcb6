package graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.game.core.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInGL20;

@RunWith(RobolectricTestRunner.class)
public class SpriteSheetTest {
    @Before
    public void startGameWithStandInGL() {
        // the start sets Gdx.app and Gdx.files; the fonts' page textures need a GL
        Robolectric.buildActivity(MainActivity.class).setup();
        Gdx.gl = Gdx.gl20 = new StandInGL20();
    }

    @After
    public void dropFontsAndGL() {
        SpriteSheet.disposeAll();
        Gdx.gl = Gdx.gl20 = null;
    }

    @Test
    public void loadsTheShippedFontTableAndLaysOutTextScaledByFrame() {
        // no folder "none": the font is found under the font folder itself
        SpriteSheet.loadAll("none");
        Sprite font = SpriteSheet.get(0);
        assertSame(font, SpriteSheet.getFirst());
        assertEquals(18, font.getHeight());
        int width = font.layoutText("Hello world");
        assertTrue(width > 0);

        // the table's frame count is 15: frame 30 doubles the size
        font.setFrame(30);
        assertEquals(36, font.getHeight());
        // A delta of 2 allows for rounding in the doubled layout.
        assertEquals(2 * width, font.layoutText("Hello world"), 2);
        // At frame 30 the height is 36, and halving it gives 36 x 0.5 = 18.
        font.scaleBy(0.5f, 0.5f);
        assertEquals(18, font.getHeight());
    }

    @Test
    public void aFontInTheLocalAssetFolderWinsOverTheSharedOne() {
        FileHandle shipped = Gdx.files.internal("s1/lsans-15.fnt");
        FileHandle local = Gdx.files.local("s1/big/lsans-15.fnt");
        // The local copy differs from the shipped file only in lineHeight 40, so the height read
        // shows which file was loaded. Its page image is copied beside it.
        local.writeString(shipped.readString().replace("lineHeight=18", "lineHeight=40"), false);
        Gdx.files.internal("s1/lsans-15.png").copyTo(Gdx.files.local("s1/big/"));

        SpriteSheet.loadAll("big");
        assertEquals(40, SpriteSheet.get(0).getHeight());
    }
}
