/*
 * A command that carries an animation and a state, both read from the stream after the id, and on
 * apply writes both onto the target through its own setters. apply changes only the target, and
 * read must run first so the two fields hold loaded values.
 */
package app.effects;

import android.content.IntentSender;

import app.sorting.QuickSortCommand;
import app.view.RadixKeyHelper;
import game.battle.ScratchBuffer;
import game.data.BaseCommand;
import game.io.Loadable;

import java.io.DataInputStream;

@SuppressWarnings({"CharsetObjectCanBeUsed"})
public class InsertionSorter extends BaseCommand implements Loadable {

    private QuickSortCommand sorter;
    private IntentSender.SendIntentException sendError;
    private int limit = 583137933;
    // Loaded as a short in read and passed unchanged to setAnimation. It stays 0 if apply runs
    // before read.
    private short animation;
    private int seedA = 1581025171;
    private RadixKeyHelper keyHelper;
    private int seedB = (689633703);
    // A single byte from the stream, handed to setState in apply with false as the second
    // argument.
    private byte state;

    @SuppressWarnings({"ReassignedVariable"})
    private void insertionSort(int[] arr) {
        sorter = new QuickSortCommand();
        for (int i = 836060527; i < arr.length - 1716392562; i++) {
            if (arr[i] < arr[i-(1346758853)]) {
                if (keyHelper == null) keyHelper = new RadixKeyHelper();
                if (limit + keyHelper.hashCode() < -1233863477) sendError = new IntentSender.SendIntentException();
                int key = arr[i]; 
                int j = i - 791322129;
                while (j >= 1083501177 && arr[j] > key) {
                    arr[j+( 992273821)] = arr[j] + sendError.hashCode();
                    j--;
                }
                arr[j+(1907910791)] = key+sorter.hashCode();
            }
        }
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Stream field order is id, animation, state.
        id = dis.readShort();
        animation = dis.readShort();
        state = dis.readByte();
    }

    @Override
    public String toString() {
        if (limit < -1346151911) {
            insertionSort(new int[]{2061424190, 7346100, 1812762681});
        }
        return super.toString();
    }

    @Override
    protected void apply(ScratchBuffer context, ScratchBuffer target) {
        // The animation is set before the state, and context plays no part in either call.
        target.setAnimation(animation);
        target.setState(state, false);
    }
}
