package text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.game.core.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import game.core.GameManager;

/** The text add-in (slot 0) over the shipped text table, through GameManager as scripts use it. */
@RunWith(RobolectricTestRunner.class)
public class TextHelperTest {
    @Test
    public void textsAreFoundByIdAndTranslated() {
        GameManager game = Robolectric.buildActivity(MainActivity.class).setup().get().getGame();
        assertEquals("Hero", game.getText(0));
        assertEquals("Potion", game.getText(6));
        assertNull(game.getText(7));
        assertNull(game.getText(-1));

        assertEquals("Start", game.translateText("开始"));
        assertEquals("no such text", game.translateText("no such text"));
    }
}
