package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config2.ValueEntry;
import game.battle.Actor;
import state.SceneContext;

/**
 * The stage script on the start scene, run as the game's states run it: state 0 tries an actor's
 * triggers (ScriptRunner.runScript), a trigger that fires moves the game to state 1, which steps the script
 * (runNext) each frame and returns to state 0 when it ends. Shipped frame table 0: trigger 0 (count 1; rules
 * flag bit 0 clear, state 0, scene flag clear) sets actor 0's flag bit 0, ..., sets actor 1's count to 30,
 * binds actor 1 to actor 0 (a pause), then turns actor 1 right; trigger 1 (count 1, when the count is 30)
 * makes actor 1 the hero, ..., adds 1 to variable 5; trigger 2 (count 1, when flag bit 0 is set) clears it
 * again and gives the actor an empty script.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptRunnerTest {
    private StartScene s;
    private SceneContext scriptState;

    @Before
    public void start() {
        s = new StartScene();
        scriptState = s.game.getSceneContext(1);
    }

    @After
    public void restore() {
        s.restoreGlobals();
    }

    @Test
    public void stageScriptLoadsOntoTheScriptedActors() {
        assertNotNull("the start scene (tile map, script) did not load", s.scene);
        FrameTable table = s.first.getFrames();
        assertNotNull(table);
        assertSame(table, s.second.getFrames());
        assertEquals(3, table.getEntries().length);
    }

    @Test
    public void triggerFiresOncePerCountAndNotWhenARuleFails() {
        s.first.setState(1); // the state rule of trigger 0 fails
        s.runner.runScript(s.first);
        assertTrue(s.game.isInStateGameRun());
        assertFalse(s.first.isScriptRunning());

        s.first.setState(0);
        s.runner.runScript(s.first);
        assertFalse(s.game.isInStateGameRun());
        assertTrue(s.first.isScriptRunning());
        assertEquals(1, s.first.getPriority());
        scriptState.update();
        scriptState.update();
        assertTrue(s.game.isInStateGameRun());

        // Its rules hold again, but its count is used up; trigger 2 needs flag bit 0 set.
        s.first.clearFlag(1);
        s.first.setPriority(0);
        s.runner.runScript(s.first);
        assertTrue(s.game.isInStateGameRun());
    }

    @Test
    public void triggersFireOnlyUnderTheRunnersCurrentLabel() {
        s.runner.setMode((byte) 1); // the stage's triggers have label 0
        s.runner.runScript(s.first);
        assertFalse(s.first.isScriptRunning());

        s.runner.setMode((byte) 0);
        s.runner.runScript(s.first);
        assertTrue(s.first.isScriptRunning());
    }

    @Test
    public void sceneFramesRunTheStagesTriggersOfBothActorsInTurn() {
        ValueEntry variable = (ValueEntry) s.game.getGameDataAddin().getEntries()[5];
        int before = variable.getValue();
        for (int frame = 0; frame < 3; frame++) {
            s.scene.update();
            while (!s.game.isInStateGameRun()) {
                scriptState.update();
            }
        }
        assertEquals(0, s.first.getFrames().getEntries().length); // trigger 2 ran on actor 0
        assertSame(s.second, app.save.Scene.current()); // trigger 1 ran on actor 1, from the hero change
        assertEquals(before + 1, variable.getValue()); // to the last: variable 5 + 1
    }

    @Test
    public void scriptPausesWhereAnActionReturnsOneAndResumesAfterIt() {
        s.scene.update(); // the scene's frame: actor 0 fires trigger 0
        scriptState.update();
        assertFalse("paused in the script state", s.game.isInStateGameRun());
        assertTrue(s.first.checkFlag(1));
        assertEquals(0, s.second.getDirection());

        scriptState.update();
        assertEquals(3, s.second.getDirection());
        assertTrue(s.game.isInStateGameRun());
        assertFalse(s.first.isScriptRunning());
    }

    @Test
    public void replacedActorIdRedirectsActions() throws Exception {
        Action setBit5OfActor1 = StartScene.action(2, o -> {
            o.writeShort(1);
            o.writeByte(5);
            o.writeBoolean(true);
        });
        s.runner.addReplaceActor(1, 0);
        setBit5OfActor1.computeCode(s.first);
        assertTrue(s.first.checkFlag(1 << 5));
        assertFalse(s.second.checkFlag(1 << 5));
        StartScene.action(5, o -> o.writeShort(1)).computeCode(s.first); // make actor 1 the hero
        assertSame(s.first, app.save.Scene.current());

        s.runner.removeReplaceActor(1);
        setBit5OfActor1.computeCode(s.first);
        assertTrue(s.second.checkFlag(1 << 5));
    }

    /** Trigger: mode 0 (all rules), chain mode, label 0, unlimited; rules; one action setting a flag of actor 0. */
    private static void trigger(java.io.DataOutputStream o, int chain, int ruleBit, int setBit) throws java.io.IOException {
        o.writeByte(0);
        o.writeByte(chain);
        o.writeByte(0);
        o.writeShort(-1);
        o.writeShort(ruleBit < 0 ? 0 : 1);
        if (ruleBit >= 0) { // FlagConfig: the bit is set
            o.writeShort(1);
            o.writeShort(0);
            o.writeByte(ruleBit);
            o.writeBoolean(true);
        }
        o.writeShort(1);
        o.writeShort(2); // FlagCommand
        o.writeShort(0);
        o.writeByte(setBit);
        o.writeBoolean(true);
    }

    @Test
    public void elseEntryRunsOnlyWhenThePreviousEntryFailed() throws Exception {
        FrameTable table = new FrameTable(s.runner).read(StartScene.stream(o -> {
            o.writeShort(2);
            trigger(o, 0, 9, 10);
            trigger(o, 1, -1, 11);
        }));
        Actor a = s.first;
        a.setFrames(table);

        s.runner.runScript(a);
        while (!s.runner.runNext()) {
        }
        assertTrue(a.checkFlag(1 << 11));
        assertFalse(a.checkFlag(1 << 10));

        a.clearFlag(1 << 11);
        a.setFlag(1 << 9);
        a.setPriority(0);
        s.runner.runScript(a);
        while (!s.runner.runNext()) {
        }
        assertTrue(a.checkFlag(1 << 10));
        s.runner.runScript(a); // resumes at the else entry, which is skipped
        assertFalse(a.checkFlag(1 << 11));
        assertFalse(a.isScriptRunning());
    }
}
