/*
 * Each test builds a condition rule with StartScene.rule, from its registry id and a body written
 * field by field. It evaluates the rule on the start scene's first actor, then changes the actor,
 * map or scene and checks that the result flips between true and false.
 */
package app.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.playback.Rule;
import app.playback.StartScene;
import app.tilemap.TileMap;
import game.battle.Actor;

/**
 * The conditions as script rules (registry ids 0..3, bodies as the stage script holds them), tested on actor
 * 0 of the start scene, at (40,40): tile (2,2) of a map with 16-pixel tiles whose layer 2 row 2 reads
 * 1 0 0 3 3 0 0 1 and whose layer 4 is all 0.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionsTest {
    private StartScene s;
    private Actor actor;

    @Before
    public void start() {
        s = new StartScene();
        actor = s.first;
    }

    @Test
    public void displayConditionComparesTheActorsCount() throws Exception {
        // The rule holds at count 30 and fails at 31, so compare mode 0 here means equality with
        // the int 30.
        Rule countIs30 = StartScene.rule(0, o -> {
            o.writeShort(0);
            o.writeByte(0);
            o.writeInt(30);
        });
        actor.setCount(30);
        assertTrue(countIs30.evaluate(actor));
        actor.setCount(31);
        assertFalse(countIs30.evaluate(actor));
    }

    private static Rule flag(int bit, boolean inverted) throws Exception {
        return StartScene.rule(1, o -> {
            o.writeShort(0);
            o.writeByte(bit);
            o.writeBoolean(inverted);
        });
    }

    @Test
    public void flagConditionTestsALowOrHighFlagBitAgainstInverted() throws Exception {
        Rule lowBit3Clear = flag(3, false);
        // Setting high flag bit 3 makes this rule true and clearing it makes it false, so bit 35
        // reads bit 3 of the high word (35 - 32 = 3); inverted true holds when the bit is set,
        // false when it is clear.
        Rule highBit3Set = flag(35, true);
        actor.setHighFlag(1 << 3);
        assertTrue(lowBit3Clear.evaluate(actor));
        assertTrue(highBit3Set.evaluate(actor));
        // Swapping which word has bit 3 flips both results, showing each rule reads only its own
        // flag word.
        actor.setFlag(1 << 3);
        actor.clearHighFlag(1 << 3);
        assertFalse(lowBit3Clear.evaluate(actor));
        assertFalse(highBit3Set.evaluate(actor));
    }

    private static Rule area(int mode, int compareMode, int threshold) throws Exception {
        return StartScene.rule(2, o -> {
            o.writeShort(0);
            o.writeShort(-1); // cells x-1..x+1 of the actor's row
            o.writeShort(0);
            o.writeShort(1);
            o.writeShort(0);
            // From the results below, compare mode 3 is less-or-equal (cells 0 0 3 pass at 3 and
            // fail at 2) and 0 is equality.
            o.writeByte(mode);
            o.writeByte(compareMode);
            o.writeShort(threshold);
        });
    }

    @Test
    public void gameConditionTestsEveryCellOfTheAreaOrTheState() throws Exception {
        assertTrue(area(0, 3, 3).evaluate(actor)); // cell types 0 0 3 <= 3
        assertFalse(area(0, 3, 2).evaluate(actor));
        TileMap map = s.scene.getMapData();
        assertTrue(area(1, 0, 0).evaluate(actor)); // attributes 0 0 0 == 0
        // Cell (3,2) is the area's right cell, x+1 for the actor at tile 2, so one attribute stops
        // being 0 and the all-cells test fails.
        map.setCellValue((byte) 4, 3, 2, (short) 1);
        assertFalse(area(1, 0, 0).evaluate(actor));

        // Mode 2 compares the actor's state, 7 here, rather than cells; mode 3 is false with the
        // same threshold.
        actor.setState(7);
        assertTrue(area(2, 0, 7).evaluate(actor));
        assertFalse(area(2, 0, 6).evaluate(actor));
        assertFalse(area(3, 0, 7).evaluate(actor));
    }

    @Test
    public void legacyConditionTestsTheSceneFlagTheActorsOverridesName() throws Exception {
        Rule sceneFlagSet = StartScene.rule(3, o -> {
            o.writeShort(0);
            o.writeShort(0); // overrides[0] and [1], the scene value key and bit: 2 and 1 in the scene header
            o.writeShort(1);
            o.writeBoolean(true);
        });
        // Scene value 2 is binary 10, so bit 1 is set; value 1 is binary 01, so bit 1 is clear and
        // the rule turns false.
        s.scene.applyValue((short) 2, 2);
        assertTrue(sceneFlagSet.evaluate(actor));
        s.scene.applyValue((short) 2, 1);
        assertFalse(sceneFlagSet.evaluate(actor));
    }
}
