package text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.game.core.activity.MainActivity;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import game.core.GameManager;

/** The text add-in (slot 0) over the shipped text table, through GameManager as scripts use it. */
@RunWith(RobolectricTestRunner.class)
public class TextHelperTest {
    static {
        // The ad layer starts with the activity and fetches over HTTP: send that to a closed
        // loopback port, so the tests use no network.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Test
    public void textsAreFoundByIdAndTranslated() {
        GameManager game = Robolectric.buildActivity(MainActivity.class).setup().get().getGame();
        assertEquals("Hero", game.getText(0));
        assertEquals("Potion", game.getText(6));
        assertNull(game.getText(7));
        assertNull(game.getText(-1));

        assertEquals("Start", game.translateText("Start"));
        assertEquals("no such text", game.translateText("no such text"));
    }
}
