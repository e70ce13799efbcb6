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
 * variables: categories 0..5, values 10..60.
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

    @Test
    public void continueRestoresTheSavedArchiveAndTellsTheLoadHandlerCode1OrAFailure() {
        RunningGame game = newGame();
        GameManager gm = game.gm;
        int[] saved = {7, 21, 31, 43, 41, 61};
        for (int i = 0; i < 6; i++)
            variable(gm, i).setValue(saved[i]);
        game.js("hs_main.saveGameArchive()");
        assertTrue(gm.gameArchiveExist(0));
        for (int i = 0; i < 6; i++)
            variable(gm, i).setValue(0);

        game.loadAndWait("hs_main.continueGameLoad()", 1);
        // the archive holds categories 1 and 4, kept on a continue; 2 and 5 are reset; 0 and 3
        // (global) are left alone
        int[] now = new int[6];
        for (int i = 0; i < 6; i++)
            now[i] = variable(gm, i).getValue();
        assertEquals("[0, 21, 30, 0, 41, 60]", java.util.Arrays.toString(now));
        assertEquals(0, gm.getCurSceneId());
        assertSame(gm.getSceneAddin().getCurrentScene(), gm.getSceneContext(0).getScene());

        // an archive id with no record: the handler hears the failure
        game.js("hs_main.setGameArchiveRecordID(5)");
        assertFalse(gm.gameArchiveExist(5));
        game.loadAndWait("hs_main.continueGameLoad()", -1);

        assertTrue(gm.deleteGameArchive(0));
        assertFalse(gm.gameArchiveExist(0));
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

        game.loadAndWait("hs_main.switchSceneLoad(0, 3, 4, 1, 7)", 2);
        // the unit's dialog took the game form's place
        assertTrue(KeyHelper.getTopForm() != null && KeyHelper.getTopForm() != gameForm);
        assertFalse(gameForm.isShown());
        assertEquals(2, gm.getGameLoadType());
        // global record 3 and archive 4 were read into the new scene
        assertEquals(33, variable(gm, 0).getValue());
        assertEquals(44, variable(gm, 1).getValue());
        assertEquals(0, gm.getCurSceneId());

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
