/*
 * Checks, in a game started by RunningGame with an empty record store, calls a script makes
 * through hs_main and through the objects its getters return. Each test evaluates script text in
 * the main script's scope, drives single frames with the FrameDriver, and then reads either the
 * draw lines recorded for the last frame or values the script kept in its own variables. Tests
 * that use Scene.current() or the current scene first run frames until the new game's load has
 * reported to lastLoad.
 */
package game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import app.config.FlagConfig;
import app.config2.SystemVariate;
import app.model.TimerProbe;
import app.save.Scene;
import app.sprite.Loader;
import game.battle.ActorEntry;
import standin.StandInGL20;

/** Calls that a script reaches through hs_main and the objects its getters return, in the running game. */
@RunWith(RobolectricTestRunner.class)
public class ScriptCallsTest {
    @Test
    public void theSceneLoadsAnAnimationOfItsCategoryThroughTheSpriteLoader() {
        RunningGame game = new RunningGame(true);
        Loader sprites = (Loader) game.gm.getAddin(3);
        // The null before the call shows that the sprite set comes from loadAnimation and not from
        // the game's start.
        assertNull(sprites.getSpriteSet((short) 3));
        assertEquals(true, game.js("hs_main.getSceneAddin().loadAnimation(3)"));
        assertNotNull(sprites.getSpriteSet((short) 3));
        assertEquals(false, game.js("hs_main.getSceneAddin().loadAnimations(3, 11)"));
    }

    @Test
    public void aScriptPaintListenerDrawsNamedImagesFontsAndTexturesWithTheCanvas() {
        RunningGame game = new RunningGame(true);
        List<Integer> programs = new ArrayList<>();
        // The GL is replaced after the game has started, so only calls made from here on are seen.
        // glUseProgram is recorded to catch the program chosen by setShader(9), and glIsEnabled
        // answers true for the scissor test alone.
        Gdx.gl = Gdx.gl20 = new StandInGL20() {
            @Override
            public void glUseProgram(int program) {
                programs.add(program);
            }

            @Override
            public boolean glIsEnabled(int cap) {
                return cap == GL20.GL_SCISSOR_TEST;
            }
        };
        // The listener runs only while a frame paints the default dialog, so the draws it makes
        // appear in the frame driven next. The texture handle wraps image table entry 0.
        game.js("var flags; var image = Packages.graphics.ImageTable.getPath(0);"
                + " var handle = new Packages.graphics.ResourceHandle(new Packages.com.badlogic.gdx.graphics.Texture("
                + "new Packages.graphics.TextureData(image, null, null, false)));"
                + " hs_main.getDefaultDialog().addPaintListener(new JavaAdapter(Packages.app.engine.AbstractSorter,"
                + " { process: function (form, event) { var g = event.getGraphics(); g.setShader(9);"
                + " g.drawImageNamed(image, 40, 1, 2); var font = Packages.graphics.SpriteSheet.get(0);"
                + " font.layoutText('hi'); g.draw(font);"
                + " g.drawTexture(handle, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0.5, 1); flags = g.getFlags(); } }))");
        game.driver.frame();
        List<String> drawn = game.driver.lastFrame();
        // Each draw line is the call's name followed by its arguments joined with commas. The
        // image is matched by the path the script read.
        assertTrue(drawn.toString(), drawn.contains("drawImageNamed " + game.js("image") + ",40,1,2"));
        // The font's line is matched by pattern, with any two positive integers, because the test
        // does not fix the font's exact values.
        assertTrue(drawn.toString(), drawn.stream().anyMatch(line -> line.matches("draw [1-9]\\d*,[1-9]\\d*")));
        // The first two arguments and the ninth to twelfth come back as floats and the rest as
        // ints, which shows how each drawTexture parameter is typed.
        assertTrue(drawn.toString(), drawn.contains("drawTexture 1.0,2.0,3,4,5,6,7,8,9.0,10.0,11.0,12.0,0.5,1"));
        assertTrue(programs.toString(), programs.contains(9));
        // getFlags was read inside the listener during the frame and kept in the script variable.
        assertEquals(8, game.jsInt("flags"));
    }

    @Test
    public void queryValueReadsAGlobalVariableForTheGameAndAnInfoLayerForAnActor() {
        RunningGame game = new RunningGame(true);
        game.framesUntil("new game", () -> game.js("lastLoad") != null);
        ((SystemVariate) game.gm.getGameDataAddin().getEntries()[3]).setValue(77);
        ActorEntry hero = Scene.current();
        // Info layer 7 of the hero holds 123, which category 1 reads back by the hero's actor id.
        hero.setBaseInfo((byte) 7, (short) 123);
        Scene scene = game.gm.getSceneAddin().getCurrentScene();
        FlagConfig rule = new FlagConfig();
        // category 3 is global: the actor id is not looked up
        assertEquals(77, rule.queryValue(scene, (short) -1, (byte) 3, (short) 3));
        assertEquals(123, rule.queryValue(scene, hero.getActorId(), (byte) 1, (short) 7));
    }

    @Test
    public void aProgressBarFollowsItsActorsFieldsUntilItsHandlerIsCleared() {
        RunningGame game = new RunningGame(true);
        game.framesUntil("new game", () -> game.js("lastLoad") != null);
        ActorEntry hero = Scene.current();
        hero.stats[4] = 40;
        // The bar is 100 wide. Its value follows key 3 and starts at 10, and its maximum is the
        // hero's stat 4.
        game.js("function onUi() {} hs_main.setJsNotifyUpdateUIEventHandler('onUi');"
                + " var bar = new Packages.app.model.ConfigCache(0, 0, 100, 4);"
                + " hs_main.getDefaultDialog().addControl(bar);"
                + " hs_main.addUpdateProgressBarHandler(bar, Packages.app.save.Scene.current(), 3, 10,"
                + " Packages.app.save.Scene.current(), 4, 1)");
        // current 10 of the hero's stat 4 (40)
        game.driver.frame();
        // 10 of 40 on a width of 100 fills 25 pixels.
        assertTrue(game.driver.lastFrame().toString(), game.driver.lastFrame().contains("drawFilledRect 0,0,25,4,#ffffffff"));
        hero.stats[4] = 20;
        // With the maximum at 20 and key 3 notified with 15, the fill is 15 / 20 x 100 = 75.
        game.gm.notifyUpdate(hero, (byte) 3, 15);
        game.driver.frame();
        assertTrue(game.driver.lastFrame().contains("drawFilledRect 0,0,75,4,#ffffffff"));
        // Once cleared, the notified 5 would have drawn 25; the bar still draws 75.
        game.js("hs_main.clearUpdateUIHandler(bar)");
        game.gm.notifyUpdate(hero, (byte) 3, 5);
        game.driver.frame();
        assertTrue(game.driver.lastFrame().contains("drawFilledRect 0,0,75,4,#ffffffff"));
    }

    @Test
    public void theShopAnswersItsErrorCallbackWhenLeftForTheUnpaidPurchase() {
        RunningGame game = new RunningGame(true);
        // Scene 11 is opened after the paid and unpaid callbacks for item 3 are set. Leaving it
        // with no payment made calls the unpaid callback with the item.
        game.js("var shop = null; hs_main.setShoppingForm(function (s, item) { shop = 'paid ' + item; },"
                + " function (s, item) { shop = 'unpaid ' + item; }, 3, 100); hs_main.switchScene(11, 0, 0)");
        game.driver.frame();
        game.js("hs_main.switchScene(0, 0, 0)");
        assertEquals("unpaid 3", game.js("shop"));
    }

    @Test
    public void aReleaseOnAClickControlLeavesTheNonInteractiveDialog() {
        RunningGame game = new RunningGame(true);
        game.framesUntil("new game", () -> game.js("lastLoad") != null);
        // The stage's trigger script must end in state 0 before state 9 is entered.
        game.framesUntil("the trigger's script ends", () -> game.state() == 0);
        TimerProbe form = new TimerProbe(0, 0, 320, 480);
        int[] told = {-1};
        // The callback gets dialog id 5 when state 9 is left.
        game.gm.setNoInteractiveDialogForm(5, form, null, null, null, (sender, id) -> told[0] = id);
        game.js("hs_main.setNoInteractiveDialogClickControls(new Packages.app.engine.UiTextTarget(10, 10, 50, 20))");
        game.gm.switchScene(9, 0, 0);
        // The tap at (200, 200) lies outside the click control's bounds and state 9 stays. The tap
        // at (20, 15) lies inside, so the game returns to state 0 and reports id 5.
        game.gm.sendTap(200, 200, 0);
        assertEquals(9, game.state());
        game.gm.sendTap(20, 15, 0);
        assertEquals(0, game.state());
        assertEquals(5, told[0]);
    }

    @Test
    public void theBuildNumberIsThePlatformVersionAndCustomPropertiesAnswerTheShippedValues() {
        RunningGame game = new RunningGame(true);
        // Under Robolectric, getBuildNumber answers the emulated Android SDK level.
        assertEquals(android.os.Build.VERSION.SDK_INT, game.jsInt("hs_main.getApplication().getBuildNumber()"));
        // p1 is in the shipped properties with "20". p2 is not, so the default passed second comes
        // back.
        assertEquals("20", game.js("hs_main.getCustomProperties('p1', 'none')"));
        assertEquals("none", game.js("hs_main.getCustomProperties('p2', 'none')"));
    }
}
