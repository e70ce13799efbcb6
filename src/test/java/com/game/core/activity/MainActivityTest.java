/*
 * Launches MainActivity under Robolectric and checks, in one pass, that it sets up its window,
 * orientation and locale codes, registers itself as the libGDX application and creates the game
 * singleton with its add-ins. It then drives three frames through a FrameDriver to see the engine
 * count them and draw.
 */
package com.game.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import game.core.Config;
import game.core.GameManager;
import run.FrameDriver;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchSetsUpTheWindowAndStartsTheEngineWhoseFramesRun() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Window window = activity.getWindow();
        // Masking with the same two bits checks that both are set and ignores any other flags the
        // window carries.
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(flags, window.getAttributes().flags & flags);
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        // asset a0 is 320x480: width <= height
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // The expected codes are those of the locale the test runs under.
        assertEquals("en", activity.getLanguageCode());
        assertEquals("US", activity.getCountryCode());
        assertSame(activity, Gdx.app);

        GameManager game = activity.getGame();
        assertSame(game, Config.getInstance());
        assertNotNull(game.getSceneAddin());
        assertNotNull(game.getScriptAddin());
        assertNotNull(game.getGameDataAddin());
        assertNotNull(game.getEngineAddin());

        FrameDriver driver = new FrameDriver(activity, "2:100,200");
        // The driver must be started before any frame is driven.
        driver.start();
        for (int i = 0; i < 3; i++) {
            driver.frame();
        }
        // Launch itself counts no frame, so three driven frames give exactly 3.
        assertEquals(3, game.frameCount);
        List<String> drawn = driver.lastFrame();
        // Only the first call is pinned to begin; end may appear anywhere later in the frame's
        // list.
        assertEquals("begin", drawn.get(0));
        assertTrue(drawn.contains("end"));
    }
}
