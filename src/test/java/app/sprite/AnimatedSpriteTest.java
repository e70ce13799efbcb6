/*
 * Tests how AnimatedSprite reads its binary record and paints itself. The read helper writes a
 * minimal record field by field in the order readFrom consumes it, so a change to the record
 * layout must be mirrored here. One test boots MainActivity and inspects the first sprite of the
 * loaded sprite set 0: its rects, stats, sub-frames and the draw calls it sends to a GdxCanvas.
 * The other tests use synthetic records with a Recorder canvas, which turns each draw or alpha
 * call into a string so the expected call order can be compared as a list.
 */
package app.sprite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.game.core.activity.MainActivity;

import game.core.Config;
import graphics.Effect;
import graphics.GdxCanvas;
import progress.ProgressState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInGL20;

@RunWith(RobolectricTestRunner.class)
public class AnimatedSpriteTest {
    /** Records the two Canvas2 calls a sprite makes, for sub-frames that name no image. */
    static class Recorder extends GdxCanvas {
        /**
         * Filled in call order by both overrides, so the assertions check ordering as well as
         * values.
         */
        final List<String> calls = new ArrayList<>();

        Recorder() {
            super(64, 64);
        }

        @Override
        public void drawImageFlipped(int id, int x, int y, int w, int h, int flip, boolean bilinear) {
            // For example, key 7 drawn at (15,0), size 30x15, flip 1 with bilinear filtering
            // records "7 15,0 30x15 f1 b".
            calls.add(id + " " + x + "," + y + " " + w + "x" + h + " f" + flip + (bilinear ? " b" : ""));
        }

        @Override
        public void setAlpha(int alpha) {
            // Records every alpha change, including the -1 a stat block sprite sets after
            // painting.
            calls.add("alpha " + alpha);
        }
    }

    /**
     * A record with every optional rect absent, scale (hundredths), an optional stat block
     * (state value, one-based effect index) and sub-frames {key, x, y, w, h, flip}.
     */
    static AnimatedSprite read(int scale, int[] stats, int[]... subFrames) throws Exception {
        // Arguments give the scale in hundredths, so 150 means 1.5. stats is null or {state value,
        // effect index}. Each sub-frame is {key, x, y, w, h, flip}.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Six true flags, which readFrom takes as six absent optional rects, so getSecondRect
        // yields the shared all-zero rect.
        for (int i = 0; i < 6; i++) {
            out.writeBoolean(true);
        }
        out.writeShort(0);
        out.writeShort(0);
        // The scale is written twice, once for each axis.
        out.writeShort(scale);
        out.writeShort(scale);
        // A presence byte: 0 skips the stat block, and 1 makes readFrom expect the fixed-size
        // block below.
        out.writeByte(stats == null ? 0 : 1);
        if (stats != null) {
            // The stat block fields up to the effect index are filler whose values no assertion
            // checks, but their byte count must match the reader.
            out.writeByte(0);
            for (int i = 0; i < 4; i++) {
                out.writeShort(1);
                out.writeByte(7);
            }
            out.write(new byte[8 + 1 + 4]);
            // The effect index is one-based, so 2 selects the second Effect passed to setEffects.
            out.writeShort(stats[1]);
            out.write(new byte[4]);
            // The state value becomes the alpha set before painting, for example 128.
            out.writeInt(stats[0]);
            out.writeInt(0);
            out.writeByte(0);
        }
        out.write(new byte[8]);
        // The sub-frame count comes before the entries: five shorts and a flip byte for each.
        out.writeShort(subFrames.length);
        for (int[] f : subFrames) {
            for (int i = 0; i < 5; i++) {
                out.writeShort(f[i]);
            }
            out.writeByte(f[5]);
        }
        return new AnimatedSprite(null).readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null);
    }

    @Test
    public void shippedSpriteOfTheStartedGameGivesRectsStatsSubFramesAndPaintsThem() {
        // Booting the activity loads the configuration, so add-in 3 and its sprite sets exist.
        Robolectric.buildActivity(MainActivity.class).setup();
        AnimatedSprite sprite = ((Loader) Config.getInstance().getAddin(3)).getSpriteSet((short) 0).getSprites()[0];

        ProgressState frame = sprite.getFrameRect();
        assertArrayEquals(new int[] {-16, -32, 32, 32}, new int[] {frame.x, frame.y, frame.width, frame.height});
        ProgressState hold = sprite.getHoldRectAt((short) 5, (short) 6, (short) 0);
        assertArrayEquals(new int[] {-7, -18, 24}, new int[] {hold.x, hold.y, hold.width});
        // mode 3 mirrors (x becomes -(x + width)) before translating
        ProgressState mirrored = sprite.createAnimation(100, 50, (short) 3);
        // Frame x -16 and width 32 mirror to -(-16 + 32) = -16, then translate by 100 to 84. y -32
        // is not mirrored and becomes -32 + 50 = 18.
        assertArrayEquals(new int[] {84, 18}, new int[] {mirrored.x, mirrored.y});
        // a centred frame (x -8, width 16) mirrors onto itself
        FrameBounds bounds = sprite.getFrameDataAt(0, 0, (short) 3);
        assertEquals(-8, bounds.x);

        assertEquals(50, sprite.getHealth());
        // a random pick from the attack table {10, 12}
        int attack = sprite.getAttack();
        // The pick is random, so either table entry is accepted.
        assertTrue(attack == 10 || attack == 12);
        assertEquals(2, sprite.getRange());
        assertEquals(6, sprite.getDefense());
        assertEquals(1, sprite.getRank());
        assertEquals(100, sprite.getCost());
        assertEquals(2, sprite.getSubFrames().length);

        // painted on the game's canvas, whose image table names the sub-frames' images
        Gdx.gl = Gdx.gl20 = new StandInGL20();
        try {
            GdxCanvas canvas = new GdxCanvas(64, 64);
            canvas.begin();
            sprite.paintAt(canvas, 100, 50, false, 1f, 1f);
            canvas.endFrame();
            // Both 32x16 sub-frames are placed with the mirrored origin from above, the second
            // stacked 16 pixels lower at y 34.
            assertEquals(List.of("begin", "drawImageFlipped 0,84,18,32,16,0,false",
                    "drawImageFlipped 1,84,34,32,16,0,false", "end"), canvas.getLastFrame());
            // One texture is loaded for each image id, 0 and 1.
            assertEquals(2, canvas.getTextureCount());
        } finally {
            Gdx.gl = Gdx.gl20 = null;
        }
    }

    @Test
    public void absentBlocksGiveTheSharedEmptyRectAndNoStats() throws Exception {
        // Scale 100 and no stat block, with one sub-frame of key 3 at (1,2), size 4x4 and flip 0.
        AnimatedSprite sprite = read(100, null, new int[] {3, 1, 2, 4, 4, 0});
        ProgressState second = sprite.getSecondRect();
        assertArrayEquals(new int[4], new int[] {second.x, second.y, second.width, second.height});
        // Without a stat block, cost reads -1, tier 0 and the current effect null.
        assertEquals(-1, sprite.getCost());
        assertEquals(0, sprite.getTier());
        assertNull(sprite.getCurrentEffect());
        // No attack table is read, so getAttack throws a NullPointerException instead of returning
        // a default.
        try {
            sprite.getAttack();
            throw new AssertionError("no attack table without a stat block");
        } catch (NullPointerException expected) {
        }
        Recorder canvas = new Recorder();
        // No alpha calls appear because only a stat block sets alpha around the paint.
        sprite.paintWithState(canvas, 0, 0, false, 1f, 1f);
        assertEquals(List.of("3 1,2 4x4 f0"), canvas.calls);
    }

    @Test
    public void paintScalesByStoredScaleTimesFactorsAndTurnsOffsetsAroundThePivot() throws Exception {
        // The stored scale is 1.5, and the sub-frame key 7 sits at (10,0) with size 20x10 and flip
        // 1.
        AnimatedSprite sprite = read(150, null, new int[] {7, 10, 0, 20, 10, 1});
        Recorder canvas = new Recorder();
        // factors 1 keep the stored 1.5
        sprite.paintAt(canvas, 0, 0, true, 1f, 1f);
        // factors 2 make 3.0; 90 degrees around (0,0) turns offset (30,0) into (0,30); mode 2 replaces flip 1
        sprite.paint(canvas, 0, 0, false, 2f, 2f, 0f, 0f, 90f);
        sprite.paintScaled(canvas, 0, 0, false, 2f, 2f, 0f, 0f, 90f, (byte) 2);
        // paintAt gives 10 × 1.5 = 15 and 20x10 × 1.5 = 30x15 with bilinear filtering. With
        // factors 2 the scale is 3.0, so the offset 30 is rotated onto y, the size is 60x30 and no
        // bilinear flag is recorded.
        assertEquals(List.of("7 15,0 30x15 f1 b", "7 0,30 60x30 f1", "7 0,30 60x30 f2"), canvas.calls);
    }

    @Test
    public void statBlockSetsAlphaAroundPaintAndPicksTheEffectByOneBasedIndex() throws Exception {
        // The stat block gives state value 128 and effect index 2, and the single sub-frame is a
        // 1x1 draw of key 5.
        AnimatedSprite sprite = read(100, new int[] {128, 2}, new int[] {5, 0, 0, 1, 1, 0});
        Recorder canvas = new Recorder();
        sprite.paintWithState(canvas, 0, 0, false, 1f, 1f);
        // Alpha is set from the state value before the draw and reset to -1 after it.
        assertEquals(List.of("alpha 128", "5 0,0 1x1 f0", "alpha -1"), canvas.calls);

        List<String> started = new ArrayList<>();
        Effect first = () -> started.add("first");
        Effect second = () -> started.add("second");
        // Setting the effects starts the one picked by the stored index right away, and only that
        // one, as the started list shows.
        sprite.setEffects(new Effect[] {first, second});
        assertSame(second, sprite.getCurrentEffect());
        assertEquals(List.of("second"), started);
    }
}
