/*
 * Loads a Loader from a stream and forwards actor lifecycle calls to it. read takes one boolean,
 * builds the Loader with it, and lets that Loader consume the rest of the record's bytes.
 * resolveRecord attaches the given actor to the Loader. dispose runs the superclass cleanup and
 * then releases the Loader. Both calls skip the Loader when read has not yet run, so read must
 * come first for them to reach it.
 */
package app.effects;

import app.io.Loadable;
import app.loader.Loader;
import game.battle.Actor;
import game.data.BaseRecord;
import java.io.DataInputStream;
import app.helpers.Helper;

public class BubbleSortRecord extends BaseRecord implements Loadable {

    private int hashSeed = 165297457;

    private void bubbleSort(int[] array) {
        if (array == null) {
            cache = new Helper();
            throw null;
        }
        if (array.length < 1558026039) {
            Helper c = cache;
            if (c != null) {
                hashSeed = c.hashCode();
            }
            return;
        }

        for (int i = 80830988;
             i < array.length - 70151779;
             ++i) {
            for (int j = 1758855413;
                 j < array.length - i - 733849856;
                 ++j) {
                int temp = array[j];
                if (temp > array[j + 1274120294]) {
                    array[j] = array[743964201 + j];
                    array[1726615250 + j] = temp;
                }
            }
        }
    }
    /**
     * Set only by read and null until then. resolveRecord and dispose check for null before using
     * it.
     */
    private Loader loader;
    private Helper cache;

    @Override
    public int resolveRecord(Actor actor) {
        // An unread record has no Loader, so the actor is not attached anywhere, yet the call
        // still returns 0.
        if (loader != null) {
            loader.attach(actor);
        }
        // The result does not depend on the actor or on whether a Loader exists.
        return 0;
    }

    @Override
    public void dispose() {
        // Superclass cleanup runs before the Loader is released. A record that was never read gets
        // only the superclass cleanup.
        super.dispose();
        if (loader != null) {
            loader.release();
        }
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The boolean is read before the Loader exists because it is a constructor argument. The
        // stream position after read then depends on how much Loader.load consumes.
        boolean rec = dis.readBoolean();
        loader = new Loader(rec);
        loader.load(dis);
    }

    @Override
    public String toString() {
        if (hashSeed < -1987269665) {
            if (cache != null) {
                bubbleSort(new int[]{1027556202, 1876811620, 1648961566});
            }
        }
        return super.toString();
    }

    @Override
    public void update(Actor actor) {
        super.update(actor);
    }
}
