/*
 * Builds script actions from the registry by id with hand-written bodies through
 * StartScene.action, runs each with computeCode on actor 0, and checks what changed on actor 1,
 * the tile map, the database's audio players or the renderer's text list. Each body must match
 * exactly the bytes the action reads, because StartScene.action fails when any are left over.
 * Fields that no getter exposes are read by reflection through field(). Globals that scripts
 * change are restored after every test, so tests in the same JVM don't see each other's scroll
 * settings or hero.
 */
package app.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config2.ValueEntry;
import app.playback.StartScene;
import app.tilemap.TileMap;
import game.battle.Actor;
import render.Renderer;

/**
 * The effect families as script actions (registry ids 6..25), run by actor 0 of the start scene on actor 1,
 * at (88,56): tile (5,3) of a map with 16-pixel tiles. One test per base; the first short of a body names
 * the actor changed.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    /**
     * A fresh fixture per test, so the actors' slots, params, flags and the map start from the
     * shipped data each time.
     */
    private StartScene s;
    private Actor target;

    @Before
    public void start() {
        s = new StartScene();
        // Actor 1, the one named by the first short of most bodies below.
        target = s.second;
    }

    @After
    public void restore() {
        // Scripts here can change the map's static scroll settings and the current hero, which
        // outlive this fixture.
        s.restoreGlobals();
    }

    @Test
    public void elementBaseBlendsTheChildsSlot() throws Exception {
        target.slots[2] = 5;
        // Worked: slots[2] starts at 5, and the body adds 3, giving 8.
        StartScene.action(7, o -> { // ScaleElement: slots[2] = add(slots[2], 3)
            o.writeShort(1);
            o.writeShort(2);
            o.writeByte(1);
            o.writeInt(3);
            o.writeInt(0);
        }).computeCode(s.first);
        assertEquals(8, target.slots[2]);

        // The blend reads slots[2] after the previous action, so index B becomes 8 while index A
        // keeps its default 0.
        StartScene.action(6, o -> { // BlendOpElement: index B = slots[2]
            o.writeShort(1);
            o.writeBoolean(true);
            o.writeInt(2);
            o.writeByte(1);
        }).computeCode(s.first);
        assertEquals(8, field(target, "indexB"));
        assertEquals(0, field(target, "indexA"));
    }

    // What an effect sets and nothing in the game reads yet.
    private static Object field(Object o, String name) throws Exception {
        // Walks from the object's own class up its superclasses until one declares the field, and
        // opens it with setAccessible so private fields can be read.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // Only the class with no superclass, Object, ends the search; there the
                // NoSuchFieldException is rethrown so a misspelt name fails the test.
                if (c.getSuperclass() == null)
                    throw e;
            }
        }
    }

    @Test
    public void baseEffectsChangeTheTargetsParamsCountValuesAndRaiseEvents() throws Exception {
        // The shorts 0 and 3 give an inclusive index range, as params[4] staying 0 shows, and the
        // int 5 is the value written into it.
        StartScene.action(8, o -> { // DateSortRecord: params[0..3] = 5
            o.writeShort(1);
            o.writeByte(0);
            o.writeShort(0);
            o.writeShort(3);
            o.writeBoolean(false);
            o.writeInt(5);
        }).computeCode(s.first);
        assertEquals(Arrays.asList(5, 5, 5, 5, 0), Arrays.asList(target.params[0], target.params[1],
                target.params[2], target.params[3], target.params[4]));

        // The true flag makes the int 2 an index into params, so the count becomes params[2],
        // which the previous action set to 5.
        StartScene.action(9, o -> { // FlagRecord: count = params[2]
            o.writeShort(1);
            o.writeByte(1);
            o.writeBoolean(true);
            o.writeInt(2);
        }).computeCode(s.first);
        assertEquals(5, target.getCount());
        // Flag byte 0 has no further bytes in its body and resets the count to -1.
        StartScene.action(9, o -> { // flag 0: no count
            o.writeShort(1);
            o.writeByte(0);
        }).computeCode(s.first);
        assertEquals(-1, target.getCount());

        // op[0] 0 adds and 1 removes; duplicates are kept and a removal takes out only 6. Worked:
        // adding 5, 6, 5 then removing 6 leaves [5, 5].
        for (int[] op : new int[][] { { 0, 5 }, { 0, 6 }, { 0, 5 }, { 1, 6 } }) { // add 5, 6, 5; remove 6
            StartScene.action(11, o -> {
                o.writeShort(1);
                o.writeByte(op[0]);
                o.writeShort(op[1]);
            }).computeCode(s.first);
        }
        assertEquals(Arrays.asList((short) 5, (short) 5), target.getValues());
        // params[0] is 5 and params[4] is 0, so both 5s become 0.
        StartScene.action(12, o -> { // SortingRecord: values equal to params[0] become params[4]
            o.writeShort(1);
            o.writeShort(0);
            o.writeShort(4);
        }).computeCode(s.first);
        assertEquals(Arrays.asList((short) 0, (short) 0), target.getValues());
        // Mode 2 with value 0 leaves the list of two zeros empty.
        StartScene.action(11, o -> {
            o.writeShort(1);
            o.writeByte(2);
            o.writeShort(0);
        }).computeCode(s.first);
        assertTrue(target.getValues().isEmpty());

        // GapSortRecord on actor 1: the database plays sound params[4] (0) as a held Sound (mode 0).
        Map<?, ?> players = (Map<?, ?>) field(s.game.getGameDataAddin(), "audioPlayers");
        assertTrue(players.isEmpty());
        StartScene.action(10, o -> {
            o.writeByte(0);
            o.writeBoolean(true);
            o.writeShort(1);
            o.writeShort(4);
        }).computeCode(s.first);
        // One player is created for the event, and it holds a non-null sound.
        assertEquals(1, players.size());
        assertNotNull(field(players.values().iterator().next(), "sound"));
    }

    @Test
    public void aSoundEventOfAModeWithNoPlayerPlaysNothing() throws Exception {
        // Same body as the sound event above but with mode 2 in the first byte.
        StartScene.action(10, o -> { // GapSortRecord, mode 2: the database has no player for it
            o.writeByte(2);
            o.writeBoolean(true);
            o.writeShort(1);
            o.writeShort(4);
        }).computeCode(s.first);
        Map<?, ?> players = (Map<?, ?>) field(s.game.getGameDataAddin(), "audioPlayers");
        // The map still gains an entry for the event, but its value is null, so no sound plays.
        assertNull(players.values().iterator().next());
    }

    @Test
    public void effectBaseChangesTheTargetsFlagsStateInfoAndCell() throws Exception {
        // Worked: 35 - 32 = 3, so the bit goes into the high flag word as 1 << 3 and the low flags
        // stay 0.
        StartScene.action(14, o -> { // FlagToggleEffect: high flag bit 3
            o.writeShort(1);
            o.writeByte(35);
            o.writeBoolean(true);
        }).computeCode(s.first);
        assertTrue(target.checkHighFlag(1 << 3));
        assertEquals(0, target.getFlags());

        target.setState(1);
        // Worked: state 1 with bit 2 set is 1 | 4 = 5.
        StartScene.action(15, o -> { // MaskEffect: state bit 2
            o.writeShort(1);
            o.writeByte(2);
            o.writeBoolean(true);
        }).computeCode(s.first);
        assertEquals(5, target.getState());

        target.stats[12] = 2;
        StartScene.action(13, o -> { // ExtraProbe: base info 12 = stat 12 (2) * 5
            o.writeShort(1);
            o.writeByte(12);
            o.writeByte(3);
            o.writeShort(5);
            o.writeShort(0);
        }).computeCode(s.first);
        // The product is read back through getStat with 1 as its first argument.
        assertEquals(10, target.getStat(1, (byte) 12));

        TileMap map = s.scene.getMapData();
        // The actor stands at (88, 56); with 16-pixel tiles that is cell (88 / 16, 56 / 16) = (5,
        // 3), so the action's offsets 0, 0 point at the cell set to 9 here.
        map.setCellValue((byte) 4, 5, 3, (short) 9);
        StartScene.action(16, o -> { // OffsetEffect: the attribute of the actor's cell is cleared
            o.writeShort(1);
            o.writeShort(0);
            o.writeShort(0);
        }).computeCode(s.first);
        assertEquals(0, map.getCellFast((byte) 4, 5, 3));

        StartScene.action(17, o -> { // OverlayEffect: tile 6
            o.writeShort(1);
            o.writeShort(6);
        }).computeCode(s.first);
        // The sprite record takes the written tile; the next action replaces it with 7.
        assertEquals(6, target.getSpriteRecord());
        StartScene.action(18, o -> { // ThumbnailEffect: tile 7, sprites overrides[0]..overrides[1]
            o.writeShort(1);
            o.writeShort(7);
            o.writeShort(0);
            o.writeShort(1);
            o.writeShort(0);
        }).computeCode(s.first);
        assertEquals(7, target.getSpriteRecord());

        // No actor has id 9, so the action changes nobody: neither actor 1 nor the running actor 0
        // ends with any flag set.
        StartScene.action(14, o -> { // no actor 9: nothing changes
            o.writeShort(9);
            o.writeByte(1);
            o.writeBoolean(true);
        }).computeCode(s.first);
        assertEquals(0, target.getFlags() | s.first.getFlags());
    }

    @Test
    public void baseCommandsMoveSettleAndCallScriptsOfTheMapObject() throws Exception {
        // Worked: each step moves 8 pixels, so two steps take x from 88 to 104. updateMove returns
        // true for each step taken and false once the move is done.
        StartScene.action(21, o -> { // RandomPermuter: right, 2 steps of attribute 15 (8 in the scene header)
            o.writeShort(1);
            o.writeByte(3);
            o.writeBoolean(true);
            o.writeShort(2);
        }).computeCode(s.first);
        assertEquals(3, target.getDirection());
        assertTrue(target.updateMove());
        assertTrue(target.updateMove());
        assertFalse(target.updateMove());
        assertEquals(104, target.getX());

        StartScene.action(20, o -> { // InsertionSorter: animation 4, state 2
            o.writeShort(1);
            o.writeShort(4);
            o.writeByte(2);
        }).computeCode(s.first);
        // Neither field has a getter, so both are read by reflection with their declared types,
        // short and byte.
        assertEquals((short) 4, field(target, "animation"));
        assertEquals((byte) 2, field(target, "animationState"));

        // GlyphLayout on a slope code 11 in the object's cell (5,3): the surface there is at y 56.
        target.setDirection((byte) 0);
        target.setPosition(88, 60);
        s.scene.getMapData().setCellValue((byte) 2, 5, 3, (short) 11);
        StartScene.action(19, o -> o.writeShort(1)).computeCode(s.first);
        assertEquals(56, target.getY());
        assertTrue(target.checkFlag(2));
        s.scene.getMapData().setCellValue((byte) 2, 5, 3, (short) 0);
        StartScene.action(19, o -> o.writeShort(1)).computeCode(s.first);
        assertFalse(target.checkFlag(2));

        // Frames are cleared first, so the assertSame below proves the action installed frame
        // table 0 itself.
        target.setFrames(null);
        // Actor 0, the script actor, holds 2 in registers[1]; actor 1 ends with priority 2.
        s.first.registers[1] = 2;
        StartScene.action(22, o -> { // TileHeader: script 0, argument 5, from row registers[1]
            o.writeShort(1);
            o.writeShort(0);
            o.writeBoolean(false);
            o.writeInt(-5);
            o.writeShort(1);
        }).computeCode(s.first);
        assertSame(s.scene.getFrameTables()[0], target.getFrames());
        assertEquals(5, target.registers[0]);
        assertEquals(2, target.getPriority());
    }

    @Test
    public void recordsRunOnTheScriptActorChangingScriptVariablesAndTexts() throws Exception {
        // This body names no actor; the action works on the script actor, actor 0, whose frame
        // table becomes an empty one.
        StartScene.action(23, o -> { // BubbleSortRecord: a script of no triggers becomes actor 0's
            o.writeBoolean(true);
            o.writeShort(0);
        }).computeCode(s.first);
        assertEquals(0, s.first.getFrames().getEntries().length);

        // Database entry 1 is the variable; worked: 6 minus 4 leaves 2.
        ValueEntry variable = (ValueEntry) s.game.getGameDataAddin().getEntries()[1];
        variable.setValue(6);
        StartScene.action(25, o -> { // ValueModifier: variable 1 -= 4
            o.writeShort(1);
            o.writeByte(2);
            o.writeInt(4);
            o.writeInt(0);
        }).computeCode(s.first);
        assertEquals(2, variable.getValue());

        List<Renderer.Text> texts = Renderer.instance().getTexts();
        // The size before the action gives the index at which the new text must appear.
        int shown = texts.size();
        StartScene.action(24, o -> { // TextElement: text 0 with a shadow, no child
            o.writeInt(0);
            o.writeByte(0);
            o.writeByte(0);
            o.writeInt(0);
            o.writeInt(0);
            o.writeInt(0);
            o.writeInt(100);
            o.writeShort(20);
            o.writeShort(1);
            o.writeShort(0);
            o.writeByte(0);
            o.writeShort(-1);
            o.writeShort(3);
        }).computeCode(s.first);
        assertEquals(shown + 1, texts.size());
        Renderer.Text text = texts.get(shown);
        assertEquals(s.game.getText(0), text.text());
        assertEquals(1, text.shadow());
        assertEquals(3, text.zOrder());
        // With no child written, the new text has no anchor.
        assertNull(text.anchor());
    }
}
