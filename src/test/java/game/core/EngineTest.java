package game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.game.core.activity.MainActivity;

import app.config2.SystemVariate;
import app.engine.PointerEvent;
import app.model.KeyHelper;
import app.save.MapScene;
import app.save.Scene;
import game.ScreenController;
import graphics.RecordStore;
import run.FrameDriver;
import state.DialogHelper;
import state.RunState;
import state.SceneContext;
import state.ShopHelper;
import state.StoreHelper;
import state.SwitchSceneState;

/**
 * GameManager as MainActivity starts it, on the shipped data: database of 6 variables (categories
 * 0..5, values 10..60), scene header a3 with start scene 0, main script a7 (main() sets the load
 * handler and calls newGameLoad(9)); stage 0 has a trigger that fires on the first frame.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    private static SystemVariate variable(GameManager gm, int i) {
        return (SystemVariate) gm.getGameDataAddin().getEntries()[i];
    }

    @Test
    public void startAttachesAddinsBySlotLoadsDataMakesTwelveStatesAndRunsTheMainScript() throws Exception {
        RecordStore.reset();
        RecordStore.setRootDirectory(Robolectric.buildActivity(MainActivity.class).get());
        // global record 0 (categories 0 and 3): count 2, values 70 and 73
        RecordStore.getInstance(".uN4z").writeRecord(0, new byte[] {0, 0, 0, 2, 0, 0, 0, 70, 0, 0, 0, 73}, 0, 12);
        GameManager gm = new RunningGame(false).gm;

        String[] slots = {"text.TextHelper", "app.tilemap.Stage", "app.model.KeyHelper", "app.sprite.Loader",
                "app.config2.GameDatabase", "app.playback.ScriptRunner", "app.save.MapScene",
                "game.data.ResourceLoader", "hud.Hud", "director.Director", "scripting.ScriptHost", "net.NetAddin",
                "tables.TileTable", "guide.GuideAddin", "render.StringProbe", "timer.TimerAddin"};
        for (int i = 0; i < slots.length; i++)
            assertEquals("slot " + i, slots[i], gm.getAddin(i).getClass().getName());
        // what the add-ins registered reached the scene add-in's object hook
        MapScene scenes = gm.getSceneAddin();
        assertSame(gm.getAddin(1), scenes.getStage());
        assertSame(gm.getAddin(9), scenes.getDirector());
        assertSame(gm.getScriptAddin(), scenes.getScriptRunner());
        assertSame(gm.getAddin(7), scenes.getResourceLoader());
        assertSame(gm.getAddin(8), scenes.getHud());
        assertSame(gm.getAddin(3), scenes.getLoader());
        // database and scene header
        assertEquals(6, gm.getGameDataAddin().getEntries().length);
        assertEquals(1, scenes.getLayerCount());
        // the twelve states
        for (int i = 0; i < 12; i++)
            assertNotNull("state " + i, gm.getSceneContext(i));
        assertSame(RunState.class, gm.getSceneContext(0).getClass());
        assertSame(SwitchSceneState.class, gm.getSceneContext(1).getClass());
        assertTrue(gm.getSceneContext(9) instanceof DialogHelper);
        assertTrue(gm.getSceneContext(10) instanceof StoreHelper);
        assertTrue(gm.getSceneContext(11) instanceof ShopHelper);
        // global variables read from record 0; the others keep the database's values
        assertEquals(70, variable(gm, 0).getValue());
        assertEquals(73, variable(gm, 3).getValue());
        assertEquals(20, variable(gm, 1).getValue());
        // the main script ran and sees the engine as hs_main
        assertTrue(gm.getEngineAddin().hasFunction("main"));
        assertSame(gm, gm.getEngineAddin().call("eval", "hs_main"));
    }

    @Test
    public void mainScriptStartsANewGameInTheStartSceneAndTellsTheLoadHandlerCode0() {
        RunningGame game = new RunningGame(true);
        GameManager gm = game.gm;
        for (int i = 0; i < 6; i++)
            variable(gm, i).setValue(99);
        game.framesUntil("new game", () -> game.js("lastLoad") != null);

        assertEquals(0, game.jsInt("lastLoad"));
        // a new game resets the game's variables (reset types 1, 2, 4, 5), not the global ones (0, 3);
        // the stage's trigger may already have added 1 to variable 5
        int[] now = new int[5];
        for (int i = 0; i < 5; i++)
            now[i] = variable(gm, i).getValue();
        assertEquals("[99, 20, 30, 99, 50]", java.util.Arrays.toString(now));
        assertTrue(variable(gm, 5).getValue() <= 61);
        assertEquals(gm.getSceneAddin().getStartSceneId(), gm.getCurSceneId());
        assertNotNull(Scene.current());
        // every state was told of the new scene, and the running state entered
        assertSame(gm.getSceneAddin().getCurrentScene(), gm.getSceneContext(0).getScene());
        assertNotNull(gm.getSceneContext(11).getScene());
        game.driver.frame();
        assertTrue(gm.isInStateGameRun());
    }

    @Test
    public void framesUpdateAndPaintTheStateAndAFiredTriggerRunsState1AndReturns() {
        RunningGame game = new RunningGame(true);
        GameManager gm = game.gm;
        game.driver.frame(); // the timer runs main(): newGameLoad starts
        // paused, the running state is painted but not updated, so the trigger cannot fire
        gm.gamePause();
        game.framesUntil("new game", () -> game.js("lastLoad") != null);
        int count = gm.frameCount;
        game.driver.frame();
        game.driver.frame();
        assertEquals(count + 2, gm.frameCount);
        assertEquals(0, game.state());
        // the map's tiles, in more than one colour (each line ends with its fill colour)
        assertTrue(game.driver.lastFrame().stream().filter(s -> s.startsWith("drawFilledRect"))
                .map(s -> s.substring(s.lastIndexOf(','))).distinct().count() > 1);

        gm.gameResume();
        List<Integer> states = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            game.driver.frame();
            states.add(game.state());
        }
        assertEquals(List.of(1, 0, 0, 0), states);
        assertEquals(0, gm.pendingScene);
        // both actors: the hero's image 2 (sprite record 1), the guard's images 0 and 1 (record 0, its script's tile)
        assertEquals(List.of("2", "0", "1"), game.driver.lastFrame().stream().filter(s -> s.startsWith("drawImageFlipped"))
                .map(s -> s.split("[ ,]")[1]).toList());
    }

    @Test
    public void drawFramePacesFramesToTheFpsDelay() {
        RunningGame game = new RunningGame(true);
        game.gm.setFps(5);
        game.gm.setFps(0); // ignored: the 200 ms delay stays
        game.driver.frame();
        long start = System.currentTimeMillis();
        game.driver.frame();
        game.driver.frame();
        long took = System.currentTimeMillis() - start;
        assertTrue("two frames took " + took + " ms", took >= 390);
        // each frame counts into the runtime, which starts at 0 with no runtime record
        assertEquals(3, game.gm.getRuntime());
    }

    @Test
    public void touchesReachTheTopFormScaledFromTheViewToTheGame() {
        RunningGame game = new RunningGame(true);
        GameManager gm = game.gm;
        ScreenController view = game.activity.getGameView();
        // the game is 320x480; a view of 160x240 scales touches by 2
        view.resize(160, 240);
        PointerEvent at = gm.getMouseEvent();

        // a run's touches take a device's path: a drag past the tap square also pans (libGDX's
        // gesture detector), which reaches the game as a region
        FrameDriver touches = new FrameDriver(game.activity, "1:down:50,60;2:drag:55,70;3:drag:80,100;4:up:81,101");
        touches.frame();
        assertEvent(at, 100, 120, 0);
        touches.frame();
        assertEvent(at, 110, 140, 2);
        touches.frame();
        assertEvent(at, 160, 200, 6);
        touches.frame();
        assertEvent(at, 162, 202, 1);

        // a second finger cancels the touch in progress: a release where it last was
        view.touchDown(30, 40, 0, 0);
        view.touchDown(90, 90, 1, 0);
        assertEvent(at, 60, 80, 1);

        // with no design size touches are dropped
        gm.updateDesignSize(0, 240);
        gm.sendPress(5, 5, 0);
        assertEvent(at, 60, 80, 1);
    }

    @Test
    public void aSecondFingerAfterAPanReleasesWhereTheFingerLastWas() {
        RunningGame game = new RunningGame(true);
        game.activity.getGameView().resize(160, 240);
        // the drag passes the tap square, so it pans: a region event while the finger is down
        FrameDriver touches = new FrameDriver(game.activity, "1:down:50,60;2:drag:70,80");
        touches.frame();
        touches.frame();
        assertEvent(game.gm.getMouseEvent(), 140, 160, 6);
        game.activity.getGameView().touchDown(200, 300, 1, 0);
        assertEvent(game.gm.getMouseEvent(), 140, 160, 1);
    }

    private static void assertEvent(PointerEvent e, int x, int y, int type) {
        assertEquals(x + "," + y + " type " + type, e.getX() + "," + e.getY() + " type " + e.getMouseType());
    }

    @Test
    public void destroyingTheActivitySavesRuntimeAndDisposesStatesAndAddins() throws Exception {
        RunningGame game = new RunningGame(true);
        GameManager gm = game.gm;
        game.framesUntil("new game", () -> game.js("lastLoad") != null);
        long runtime = gm.getRuntime();
        SceneContext run = gm.getSceneContext(0);
        MapScene scenes = gm.getSceneAddin();
        assertNotNull(run.getScene());

        // the activity ends as Android ends it; MainActivity.onDestroy disposes the engine
        game.controller.pause().stop().destroy();

        byte[] saved = RecordStore.getInstance(".EmpAetm8fP4").readRecord(0);
        assertEquals(runtime, new DataInputStream(new ByteArrayInputStream(saved)).readLong());
        assertNull(run.getScene());
        assertNull(scenes.getSceneManager());
        assertFalse(gm.getEngineAddin() != null && gm.getEngineAddin().hasFunction("main"));
        assertNull(KeyHelper.getTopForm());
    }
}
