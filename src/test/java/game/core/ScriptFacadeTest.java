package game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Input;

import app.config2.SystemVariate;
import app.engine.UiTextTarget;
import app.model.KeyHelper;
import app.model.TimerProbe;
import app.save.Scene;
import game.battle.ActorEntry;
import gameserver.GameServer;

/**
 * What the script does through hs_main, evaluated in the main script's scope; load results reach
 * a7's load handler (lastLoad) through libGDX's runnables, as frames drain them. Database
 * variables: categories 0..5, values 10..60. Stage 0's map is 8 x 6 cells, stage 1's 8 x 10.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptFacadeTest {
    private static SystemVariate variable(GameManager gm, int i) {
        return (SystemVariate) gm.getGameDataAddin().getEntries()[i];
    }

    private static RunningGame newGame() {
        RunningGame game = new RunningGame(true);
        game.framesUntil("new game", () -> game.js("lastLoad") != null);
        // the stage's trigger fires on the first frame; its script ends in state 1
        game.framesUntil("the trigger's script ends", () -> game.state() == 0);
        return game;
    }

    /** The open scene's map, cell types layer (2). */
    private static int cell(GameManager gm, int x, int y) {
        return gm.getSceneAddin().getCurrentScene().getMapData().getCellFast((byte) 2, x, y);
    }

    private static void setCell(GameManager gm, int x, int y, int value) {
        gm.getSceneAddin().getCurrentScene().getMapData().setCellValue((byte) 2, x, y, (short) value);
    }

    private static String positions() {
        ActorEntry[] slots = Scene.getActors();
        return slots[0].getX() + "," + slots[0].getY() + " " + slots[1].getX() + "," + slots[1].getY();
    }

    /** The game runs in the scene: a frame counts, and draws the map's cells and both actors. */
    private static void assertRunsIn(RunningGame game, int sceneId) {
        GameManager gm = game.gm;
        assertEquals(sceneId, gm.getCurSceneId());
        assertSame(gm.getSceneAddin().getCurrentScene(), gm.getSceneContext(0).getScene());
        int count = gm.frameCount;
        game.driver.frame();
        assertTrue(gm.frameCount > count);
        // this game's frame, up to its end (forms of earlier tests' games may draw after it)
        java.util.List<String> drawn = game.driver.lastFrame();
        drawn = drawn.subList(0, drawn.indexOf("end"));
        assertTrue(drawn.toString(), drawn.stream().filter(d -> d.startsWith("drawFilledRect")).count() > 40
                && drawn.stream().filter(d -> d.startsWith("drawImage")).count() == 3);
    }

    @Test
    public void continueBringsBackExactlyWhatEachArchiveSaved() {
        RunningGame game = newGame();
        GameManager gm = game.gm;
        // archive 0 on stage 0
        variable(gm, 1).setValue(21);
        variable(gm, 4).setValue(41);
        Scene.getActors()[0].setPosition(40, 72);
        Scene.getActors()[1].setPosition(56, 24);
        setCell(gm, 2, 2, 5);
        game.js("hs_main.saveGameArchive()");
        // archive 1 on stage 1, after a switch there
        game.loadAndWait("hs_main.switchGameLoad(1, -1, -1, 0)", 2);
        variable(gm, 1).setValue(22);
        variable(gm, 4).setValue(42);
        Scene.getActors()[0].setPosition(72, 104);
        Scene.getActors()[1].setPosition(24, 40);
        setCell(gm, 3, 8, 6);
        game.js("hs_main.setGameArchiveRecordID(1); hs_main.saveGameArchive()");

        game.js("hs_main.setGameArchiveRecordID(0)");
        game.loadAndWait("hs_main.continueGameLoad()", 1);
        assertEquals(0, gm.getCurSceneId());
        assertEquals(21, variable(gm, 1).getValue());
        assertEquals(41, variable(gm, 4).getValue());
        assertEquals("40,72 56,24", positions());
        assertEquals(5, cell(gm, 2, 2));

        game.js("hs_main.setGameArchiveRecordID(1)");
        game.loadAndWait("hs_main.continueGameLoad()", 1);
        assertEquals(1, gm.getCurSceneId());
        assertEquals(22, variable(gm, 1).getValue());
        assertEquals(42, variable(gm, 4).getValue());
        assertEquals("72,104 24,40", positions());
        assertEquals(6, cell(gm, 3, 8));
        assertEquals(160, gm.getSceneAddin().getMapHeight());
    }

    @Test
    public void aMissingArchiveOrSceneLeavesTheGameRunningInItsScene() {
        RunningGame game = newGame();
        GameManager gm = game.gm;
        setCell(gm, 2, 2, 5);
        game.js("hs_main.setGameArchiveRecordID(5)");
        assertFalse(gm.gameArchiveExist(5));
        game.loadAndWait("hs_main.continueGameLoad()", -1);
        assertRunsIn(game, 0);
        game.loadAndWait("hs_main.switchGameLoad(7, -1, -1, 0)", -1);
        assertRunsIn(game, 0);
        assertEquals(5, cell(gm, 2, 2));

        // saving still works, and so does a switch
        game.js("hs_main.saveGameArchive()");
        assertTrue(gm.gameArchiveExist(5));
        game.loadAndWait("hs_main.switchGameLoad(1, -1, -1, 0)", 2);
        assertRunsIn(game, 1);
    }

    @Test
    public void aSwitchKeepsEachScenesEditsAndOpensWithItsArchivesEdits() {
        RunningGame game = newGame();
        GameManager gm = game.gm;
        setCell(gm, 2, 2, 5);
        game.loadAndWait("hs_main.switchGameLoad(1, -1, -1, 0)", 2);
        // stage 1 has no triggers: the actors left stage 0's script behind
        assertNull(Scene.getActors()[0].getFrames());
        setCell(gm, 3, 8, 6);
        game.loadAndWait("hs_main.switchGameLoad(0, -1, -1, 0)", 2);
        assertEquals(5, cell(gm, 2, 2));
        game.loadAndWait("hs_main.switchGameLoad(1, -1, -1, 0)", 2);
        assertEquals(6, cell(gm, 3, 8));

        // archive 0 holds 7 at (3, 8); the open scene's 8 is kept for it, and the switch with the
        // archive opens with the archive's 7
        setCell(gm, 3, 8, 7);
        game.js("hs_main.saveGameArchive()");
        setCell(gm, 3, 8, 8);
        game.loadAndWait("hs_main.switchGameLoad(1, -1, 0, 1)", 2);
        assertEquals(7, cell(gm, 3, 8));
    }

    @Test
    public void switchSceneLoadAfterTheUnitsDialogAndSwitchGameLoadLoadTheSceneWithTheRecordIds() {
        RunningGame game = newGame();
        GameManager gm = game.gm;
        gm.setSuperSystemVariatesRecordID((short) 3);
        variable(gm, 0).setValue(33);
        gm.saveSuperSystemVariates();
        gm.setGameArchiveRecordID((short) 4);
        variable(gm, 1).setValue(44);
        gm.saveGameArchive();
        variable(gm, 0).setValue(1);
        variable(gm, 1).setValue(2);
        TimerProbe gameForm = gm.getDefaultDialog();
        assertTrue(gameForm.isShown());

        // the unit's dialog takes the game form's place, and its switch event starts the load
        game.loadAndWait("hs_main.switchSceneLoad(1, 3, 4, 1, 7); var dialog = Packages.app.model.KeyHelper.getTopForm();"
                + " var hidden = !hs_main.getDefaultDialog().isShown()", 2);
        TimerProbe dialog = (TimerProbe) game.js("dialog");
        assertTrue(dialog != gameForm && (Boolean) game.js("hidden"));
        assertEquals(2, gm.getGameLoadType());
        // once the load has reported, the dialog is gone and the game runs in the new scene
        assertFalse(dialog.isShown());
        assertTrue(gameForm.isShown());
        assertSame(gameForm, KeyHelper.getTopForm());
        assertRunsIn(game, 1);
        // global record 3 and archive 4 were read into the new scene
        assertEquals(33, variable(gm, 0).getValue());
        assertEquals(44, variable(gm, 1).getValue());

        // directly, with no dialog
        variable(gm, 0).setValue(1);
        variable(gm, 1).setValue(2);
        game.loadAndWait("hs_main.switchGameLoad(0, 3, 4, 1)", 2);
        assertEquals(33, variable(gm, 0).getValue());
        assertEquals(44, variable(gm, 1).getValue());
    }

    @Test
    public void uiUpdatesDialogsTipsAndTextsGoWhereTheScriptAsks() {
        RunningGame game = newGame();
        GameManager gm = game.gm;
        ActorEntry hero = Scene.current();
        game.js("var ui = []; function onUi(a, k, v) { ui.push(k + '=' + v); }");
        game.js("hs_main.setJsNotifyUpdateUIEventHandler('onUi')");
        UiTextTarget text = new UiTextTarget(0, 0, 40, 10);
        gm.addUpdateUITextHandler(text, hero, (byte) 3, 5);
        assertEquals("5", text.getText());
        gm.notifyUpdate(hero, (byte) 3, 7);
        gm.notifyUpdate(hero, (byte) 2, 9);
        assertEquals("7", text.getText());
        assertEquals("3=7,2=9", String.valueOf(game.js("ui.join()")));
        gm.removeUpdateUIHandler(hero, (byte) 3, 0);
        gm.notifyUpdate(hero, (byte) 3, 8);
        assertEquals("7", text.getText());

        // state 9 shows the dialog form it was handed, and on leaving hides it and reports its id
        TimerProbe dialog = new TimerProbe(0, 0, 10, 10);
        int[] result = {-1};
        gm.setNoInteractiveDialogForm(5, dialog, null, null, null, (sender, id) -> result[0] = id);
        gm.switchScene(9, 0, 0);
        assertTrue(dialog.isShown());
        gm.switchScene(0, 0, 0);
        assertFalse(dialog.isShown());
        assertEquals(5, result[0]);

        // a plain tip: a box the game's width and a quarter of its height on top
        game.js("hs_main.showTips('hi', 1, 2, 3, 4, 5, 6)");
        TimerProbe tip = KeyHelper.getTopForm();
        assertEquals("320x120", tip.getWidth() + "x" + tip.getHeight());

        // texts by id, none past the table; translateText maps a known text and passes others through
        assertEquals("Hero", String.valueOf(game.js("hs_main.getText(0)")));
        assertNull(gm.getText(7));
        assertEquals("Start", gm.translateText("开始"));
        assertEquals("no such text", gm.translateText("no such text"));

        // the first exit callback set stays until cleared; the back key calls it
        game.js("var exits = 0; function onExit() { exits++; } function other() {}");
        game.js("hs_main.setExitGameCallback('onExit'); hs_main.setExitGameCallback('other')");
        game.activity.getGameView().keyDown(Input.Keys.BACK);
        assertEquals(1, game.jsInt("exits"));
        game.js("hs_main.setExitGameCallback(null)");
        assertNull(game.activity.getAppListener());
    }

    @Test
    public void netCallsReachTheGameServerAndItsRepliesReachTheScript() throws Exception {
        GameServer server = GameServer.start();
        try {
            server.putArray("k", "[1,2]");
            RunningGame game = new RunningGame(true);
            game.js("var json = null, up = null; function onJson(b) { json = b; }"
                    + " function onUp(c, b) { up = c + ':' + b; }");
            game.js("hs_main.setPlayerName('ann'); hs_main.statisticalData('act', 'lbl');"
                    + " hs_main.getJSONArray('k', 'onJson'); hs_main.uploadRankingData('d1', 'd2', 'onUp')");
            game.framesUntil("net replies", () -> game.js("json") != null && game.js("up") != null
                    && server.getRequests().stream().anyMatch(r -> r.startsWith("/statistic")));
            assertEquals("[1,2]", String.valueOf(game.js("json")));
            assertEquals("200:ok", String.valueOf(game.js("up")));
            String stat = server.getRequests().stream().filter(r -> r.startsWith("/statistic")).findFirst().get();
            assertTrue(stat, stat.contains("name=ann") && stat.contains("action=act") && stat.contains("label=lbl")
                    && stat.contains("uuid=" + game.gm.getPlayerUUID()));
        } finally {
            server.stop();
        }
    }
}
