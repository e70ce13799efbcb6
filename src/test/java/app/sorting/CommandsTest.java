/*
 * Checks that script actions built by StartScene.action change the scene when actor s.first
 * computes them. The actions set and clear another actor's flag bits, drive the TileMap
 * auto-scroll, widen the viewport's progress bounds, set scene flag bits and switch the current
 * actor. Each action is written as a binary payload whose field order must match what the action
 * with that registry id reads. Every test gets a fresh StartScene, and restoreGlobals runs after
 * each one because the scroll values are read through static TileMap getters.
 */
package app.sorting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.playback.Action;
import app.playback.StartScene;
import app.progress.ProgressState;
import app.tilemap.TileMap;
import game.battle.Actor;

/**
 * The app/sorting commands as script actions (registry ids 0..5), run by actor 0 of the start scene.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandsTest {
    /**
     * Replaced before each test, so actor flags and bounds changed by one test do not carry into
     * the next.
     */
    private StartScene s;

    @Before
    public void start() {
        s = new StartScene();
    }

    /**
     * Builds action id 2 with the payload short actor id, byte bit index, boolean set or clear.
     * Bit indexes of 32 and above go to the high flag word, so 35 becomes bit 35 - 32 = 3 there.
     */
    private static Action flag(int actorId, int bit, boolean set) throws Exception {
        return StartScene.action(2, o -> {
            o.writeShort(actorId);
            o.writeByte(bit);
            o.writeBoolean(set);
        });
    }

    @After
    public void restore() {
        // The commands write static TileMap scroll state, which would leak into later tests
        // without this reset.
        s.restoreGlobals();
    }

    @Test
    public void flagCommandSetsAndClearsALowOrHighBitOfTheNamedActor() throws Exception {
        Actor target = s.second;
        // computeCode returns 0 for a handled flag command.
        assertEquals(0, flag(1, 3, true).computeCode(s.first));
        flag(1, 35, true).computeCode(s.first);
        flag(9, 4, true).computeCode(s.first); // no actor 9: nothing happens
        assertEquals(1 << 3, target.getFlags());
        assertEquals(1 << 3, target.getHighFlags());
        // Only the named actor changes, and the running actor s.first keeps its flags at 0.
        assertEquals(0, s.first.getFlags());

        flag(1, 3, false).computeCode(s.first);
        flag(1, 35, false).computeCode(s.first);
        assertEquals(0, target.getFlags());
        assertEquals(0, target.getHighFlags());
    }

    /**
     * Builds action id 0, whose fields are read in this order: enabled, direction, period,
     * acceleration step and speed.
     */
    private static Action animation(boolean enabled) throws Exception {
        return StartScene.action(0, o -> {
            o.writeBoolean(enabled);
            o.writeByte(2); // direction: left
            o.writeShort(4); // period
            o.writeByte(1); // acceleration step
            o.writeShort(300); // speed, above the scene header's limit (tile size 16)
        });
    }

    @Test
    public void sceneCommandsDriveScrollBoundsValuesAndHero() throws Exception {
        animation(true).computeCode(s.first);
        assertEquals(2, TileMap.getScrollDirection());
        assertEquals(4, TileMap.getScrollPeriod());
        // The requested speed of 300 is capped at 16, the tile size named in the scene header.
        assertEquals(16, TileMap.getScrollSpeed());
        animation(false).computeCode(s.first);
        // Turning the animation off sets the scroll speed to 0.
        assertEquals(0, TileMap.getScrollSpeed());

        ProgressState bounds = s.scene.getViewport().getProgress();
        int startX = bounds.startX, startY = bounds.startY, endX = bounds.endX, endY = bounds.endY;
        // Action id 3 takes four shorts. The start shifts by 2 and 3, and each end moves by its
        // own amount plus the matching start shift: endX grows by 2 + 10 = 12 and endY by 3 + 20 =
        // 23.
        StartScene.action(3, o -> {
            o.writeShort(2);
            o.writeShort(3);
            o.writeShort(10);
            o.writeShort(20);
        }).computeCode(s.first);
        assertEquals(startX - 2, bounds.startX);
        assertEquals(startY - 3, bounds.startY);
        assertEquals(endX + 12, bounds.endX);
        assertEquals(endY + 23, bounds.endY);

        // Action id 4 writes the int 5 (binary 101) as the bits of scene flag 7, so bits 0 and 2
        // are set and bit 1 is clear.
        StartScene.action(4, o -> {
            o.writeShort(7);
            o.writeInt(5);
        }).computeCode(s.first);
        assertTrue(s.scene.getFlag(7, 0, (byte) 0));
        assertFalse(s.scene.getFlag(7, 1, (byte) 0));
        assertTrue(s.scene.getFlag(7, 2, (byte) 0));

        // Action id 5 with actor id 1 makes s.second the current actor returned by
        // app.save.Scene.current().
        StartScene.action(5, o -> o.writeShort(1)).computeCode(s.first);
        assertSame(s.second, app.save.Scene.current());
    }
}
