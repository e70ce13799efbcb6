/*
 * Checks PlayerEffect.register, which rewrites the keys of sprite 0's sub-frames in a SpriteSet.
 * The first test uses the set that the sprite add-in in slot 3 loads once the activity has
 * started. The second uses a set read from hand-written bytes, and shows that a remapped frame
 * stays tied to its first key.
 */
package app.engine;

import static org.junit.Assert.assertArrayEquals;

import app.sprite.Loader;
import app.sprite.SpriteSet;
import com.game.core.activity.MainActivity;
import game.core.Config;
import q2.SubFrame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerEffectTest {
    /**
     * Collects the keys of sprite 0's sub-frames in their stored order, so register's effect can
     * be compared as an array.
     */
    private static int[] keys(SpriteSet set) {
        SubFrame[] frames = set.getSprites()[0].getSubFrames();
        int[] keys = new int[frames.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = frames[i].getKey();
        }
        return keys;
    }

    @Test
    public void registerRemapsSubFrameKeysOfTheLoadedSetAndIgnoresMinusOne() {
        // The activity must be set up so that Config holds the add-in in slot 3 that loads the
        // shipped sprite sets.
        Robolectric.buildActivity(MainActivity.class).setup();
        SpriteSet set = ((Loader) Config.getInstance().getAddin(3)).getSpriteSet((short) 0);
        PlayerEffect effect = new PlayerEffect(null);

        effect.register(set, 1, 9);
        assertArrayEquals(new int[] {0, 9}, keys(set));
        // A target of -1 and a source of -1 both leave the keys as they were.
        effect.register(set, 0, -1);
        effect.register(set, -1, 0);
        assertArrayEquals(new int[] {0, 9}, keys(set));
    }

    @Test
    public void aRemappedFrameFollowsItsFirstKeyAndATargetOf65535IsNoMapping() throws Exception {
        // one sprite, every optional block absent, sub-frames keyed 1 and 2
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Layout: a sprite count of 1, six true flags, 17 zero bytes, a sub-frame count of 2, then
        // for each sub-frame its key as a short followed by 9 zero bytes.
        out.writeShort(1);
        for (int i = 0; i < 6; i++) {
            out.writeBoolean(true);
        }
        out.write(new byte[8 + 1 + 8]);
        out.writeShort(2);
        for (int key = 1; key <= 2; key++) {
            out.writeShort(key);
            out.write(new byte[9]);
        }
        SpriteSet set = new SpriteSet().read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null);
        PlayerEffect effect = new PlayerEffect(null);

        // Worked: the keys start as [1, 2]. Mapping 1 to 5 gives [5, 2]; mapping 5 to 7 leaves it
        // unchanged; mapping 1 to 6 then gives [6, 2].
        effect.register(set, 1, 5);
        // the frame now keyed 5 still follows key 1's mapping, not 5's
        effect.register(set, 5, 7);
        assertArrayEquals(new int[] {5, 2}, keys(set));
        effect.register(set, 1, 6);
        assertArrayEquals(new int[] {6, 2}, keys(set));
        // 65535 is -1 as a short: no mapping
        effect.register(set, 2, 65535);
        assertArrayEquals(new int[] {6, 2}, keys(set));
    }
}
