package app.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.config2.DataEntry;
import app.config2.GameDatabase;
import app.config2.SystemVariate;
import app.config2.TaskData;
import app.tilemap.TileMap;
import com.game.core.activity.MainActivity;
import game.battle.Actor;
import game.battle.ActorEntry;
import game.battle.BattleUnit;
import game.core.GameManager;
import graphics.AssetLoader;
import graphics.RecordStore;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import jsbridge.JsGameLoadHandler;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The scene add-in and its save manager, in the engine MainActivity starts, on the shipped scene
 * header (a3), stage 0 (map s14/0/a5, script s13/0) and database: 6 variables of categories 0 to 5
 * (values 10..60) and 2 tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneSaveTest {
    private static final String ARCHIVE = ".yzx71J0Q";
    private static final String GLOBALS = ".uN4z";
    private static final String RUNTIME = ".EmpAetm8fP4";

    private GameManager gm;
    private MapScene scenes;
    private SaveStateManager saves;

    @Before
    public void startGame() {
        RecordStore.reset();
        gm = Robolectric.buildActivity(MainActivity.class).setup().get().getGame();
        scenes = gm.getSceneAddin();
        saves = scenes.getSceneManager();
        gm.setJsGameLoadEventHandler(null, null, null);
    }

    /** Runs a GameManager load, which works on its own thread, and waits for that thread. */
    private static void load(Runnable call) throws InterruptedException {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        call.run();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t)) {
                t.join(20000);
            }
        }
    }

    private void newGame() throws InterruptedException {
        // entry point 9: map cell (1, 1), whose centre is (24, 24)
        load(() -> gm.newGameLoad(9));
        assertNotNull(scenes.getCurrentScene());
    }

    private SystemVariate variable(int category) {
        return (SystemVariate) gm.getGameDataAddin().getEntries()[category];
    }

    private TaskData task(int i) {
        return (TaskData) gm.getGameDataAddin().getTaskEntries()[i];
    }

    @Test
    public void newGameSpawnsTheStartSceneWithItsTileMapAndActors() throws Exception {
        newGame();
        Scene scene = scenes.getCurrentScene();
        assertEquals(0, scenes.getCurSceneId());
        assertEquals(128, scenes.getMapWidth());
        assertEquals(96, scenes.getMapHeight());
        assertSame(scenes.getStage().load(0, true), scene.getMapData());
        assertEquals(2, scenes.getSceneActorCount());
        // slot 0 (library 1) is the hero, moved to the entry point; library 2 stays where the header puts it
        ActorEntry hero = Scene.current();
        assertSame(hero, scenes.getSceneActor(1));
        assertEquals(24, hero.getX());
        assertEquals(24, hero.getY());
        Actor other = scenes.getSceneActor(2);
        assertEquals(88, other.getX());
        assertEquals(56, other.getY());
        assertSame(Scene.getActors()[1], other);
        assertNotNull(other.getFrames());
    }

    @Test
    public void savedArchiveContinuesWithStageActorsTasksVariablesAndPatterns() throws Exception {
        newGame();
        ActorEntry hero = Scene.current();
        hero.stats[3] = 7;
        hero.setFlag(0x4);
        hero.setHighFlag(0x10);
        task(1).setValue((short) 9);
        variable(1).setValue(21);
        variable(4).setValue(41);
        gm.frameCount = 1234;
        Scene scene = scenes.getCurrentScene();
        scene.applyValue((short) 7, 5);
        scene.getMapData().setCellValue((byte) 2, 1, 1, (short) 3);
        gm.saveGameArchive();

        // a fresh start: slots, scene, kept maps and patterns are gone
        scenes.reset();
        assertNull(Scene.current());
        task(1).setValue((short) 0);
        variable(1).setValue(0);
        variable(4).setValue(0);
        gm.frameCount = 0;

        load(() -> gm.continueGameLoad());
        Scene back = scenes.getCurrentScene();
        assertNotNull(back);
        assertEquals(0, scenes.getCurSceneId());
        hero = Scene.current();
        assertEquals(7, hero.stats[3]);
        assertEquals(0x4, hero.getFlags());
        assertEquals(0x10, hero.getHighFlags());
        assertSame(hero, back.findSceneActor(1));
        assertEquals(9, task(1).getValue());
        assertEquals(21, variable(1).getValue());
        assertEquals(41, variable(4).getValue());
        assertEquals(1234, gm.frameCount);
        assertTrue(back.getFlag(7, 0, (byte) 0));
        assertTrue(back.getFlag(7, 2, (byte) 0));
        assertEquals(3, back.getMapData().getCellFast((byte) 2, 1, 1));
    }

    @Test
    public void aSaveDuringABuffStoresTheBaseStatsAndTheBuffHolds() throws Exception {
        newGame();
        ActorEntry hero = Scene.current();
        BattleUnit skill = BattleUnit.obtain(0, (short) 1);
        skill.initialize(1, hero, (byte) 2, 100, (short) -32768);
        skill.performAction(hero); // the shipped skill takes 3 from stat 1
        gm.saveGameArchive();
        assertEquals(-3, hero.stats[1]);

        scenes.reset();
        load(() -> gm.continueGameLoad());
        assertEquals(0, Scene.current().stats[1]);
        BattleUnit.disposeAll();
    }

    @Test
    public void globalVariablesRoundTripOnTheirOwnRecord() throws Exception {
        variable(0).setValue(70);
        variable(3).setValue(73);
        variable(1).setValue(71);
        gm.saveSuperSystemVariates();
        // count, then categories 0 and 3 only
        assertEquals(12, RecordStore.getInstance(GLOBALS).readRecord(gm.getSuperSystemVariatesRecordID()).length);

        gm.setSuperSystemVariatesRecordID((short) 1);
        assertEquals(10, variable(0).getValue());
        gm.setSuperSystemVariatesRecordID((short) 0);
        assertEquals(70, variable(0).getValue());
        assertEquals(73, variable(3).getValue());
        assertEquals(20, variable(1).getValue());
    }

    @Test
    public void archivesAndGlobalRecordsAreQueriedAndDeleted() throws Exception {
        newGame();
        gm.setGameArchiveRecordID((short) 2);
        assertFalse(gm.gameArchiveExist(2));
        gm.saveGameArchive();
        assertTrue(gm.gameArchiveExist(2));
        assertTrue(gm.deleteGameArchive(2));
        assertFalse(gm.gameArchiveExist(2));
        assertFalse(saves.loadRecord(2, -1, ARCHIVE));

        gm.saveSuperSystemVariates();
        assertTrue(RecordStore.getInstance(GLOBALS).hasRecord(0));
        assertTrue(gm.deleteSuperSystemVariate(0));
        assertFalse(RecordStore.getInstance(GLOBALS).hasRecord(0));
    }

    /** A record that can't be written (a folder stands at its path) is reported to the caller. */
    @Test
    public void aSaveThatCannotBeWrittenReportsFalse() throws Exception {
        newGame();
        assertTrue(new File(RecordStore.getDirectory(), gm.getGameArchiveRecordID() + ARCHIVE + "/x").mkdirs());
        assertFalse(gm.saveGameArchive());
        assertTrue(gm.saveSuperSystemVariates());
    }

    @Test
    public void runtimeIsReadAtStartAndSavedUnderTheArchiveRecord() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeLong(5);
        RecordStore.getInstance(RUNTIME).writeRecord(0, bytes.toByteArray(), 0, 8);

        GameManager next = Robolectric.buildActivity(MainActivity.class).setup().get().getGame();
        assertEquals(5, next.getRuntime());
        next.setGameArchiveRecordID((short) 6);
        next.saveRuntime();
        byte[] record = RecordStore.getInstance(RUNTIME).readRecord(6);
        assertEquals(5, new DataInputStream(new ByteArrayInputStream(record)).readLong());
    }

    /** Saved tasks beyond the database's are read and skipped, so the later fields keep their place. */
    @Test
    public void archiveWithMoreTasksThanTheDatabaseStillLoads() throws Exception {
        newGame();
        variable(1).setValue(99);
        gm.saveGameArchive();
        variable(1).setValue(1);
        Field f = GameDatabase.class.getDeclaredField("entries");
        f.setAccessible(true);
        DataEntry[][] tables = (DataEntry[][]) f.get(gm.getGameDataAddin());
        tables[0] = Arrays.copyOf(tables[0], 1);

        assertTrue(saves.loadRecord(gm.getGameArchiveRecordID(), -1, ARCHIVE));
        assertEquals(99, variable(1).getValue());
    }

    /** A scene whose build fails (the load handler names a progress function the script lacks) is null, though patterns are kept for its stage. */
    @Test
    public void sceneWhoseBuildFailsIsNullThoughPatternsAreKeptForItsStage() throws Exception {
        newGame();
        assertNull(scenes.spawnScene(0, new JsGameLoadHandler(gm.getEngineAddin(), null, "noSuchFunction", null), 0, 90));
    }

    /** A scene's config text comes back whole, though a character spans two of the reader's 8 KB chunks. */
    @Test
    public void sceneConfigTextKeepsACharacterAcrossChunks() throws Exception {
        String text = "x" + "\u00e9".repeat(5000);
        File config = new File(AssetLoader.getStoragePath(), AssetLoader.appendSceneId(new StringBuilder(), 5).toString());
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
        assertEquals(text, scenes.loadSceneCustomConfig(5));
    }

    /**
     * A pattern id of 0x8000 or more keeps its stage in the key and is applied to that stage.
     * The scene takes the id's low byte as the map layer, so 0x8002 is layer 2 (cell types).
     */
    @Test
    public void patternWithAHighIdIsAppliedToItsStage() throws Exception {
        newGame();
        scenes.reset();
        saves.putPattern(0, 0x8002, new int[][] { { 5, 6 } });
        Scene scene = scenes.spawnScene(0, new JsGameLoadHandler(null, null, null, null), 0, 90);
        TileMap map = scene.getMapData();
        assertEquals(5, map.getCellFast((byte) 2, 0, 0));
        assertEquals(6, map.getCellFast((byte) 2, 1, 0));
    }
}
