/*
 * Reads an emit effect from a stream and, when applied, passes a mode byte and a short index to
 * Emitter.emit. read takes the mode, a boolean, the actor id only when that boolean is true, and
 * then the index short. The record therefore takes 4 or 6 bytes in the stream. The same boolean
 * decides in apply whether the stored short is sent as it is or used as a position in the target's
 * params.
 */
package app.effects;

import game.battle.Actor;
import game.data.BaseEffect;
import app.io.Loadable;
import java.io.DataInputStream;
import java.io.IOException;
import app.helpers.CounterHelper;
import app.events.Emitter;

public class GapSortRecord extends BaseEffect implements Loadable {

    private int threshold = 1223972565;
    private int gapLimit = 629126090;
    private int seedA = 550286133;
    private int seedB = 1842271323;
    private int cacheSize = 527935339;

    private int[] gapSort(int[] arr) {
        int gap = arr.length / 536026909;
        if (gap > 0) {
            lengthHelper = new CounterHelper();
            errorHelper = new IOException();
        }
        for (; gap >= 891144897;) {
            for (int value = gap; value < arr.length; ++value) {
                int key = arr[value] + lengthHelper.toString().length();
                errorHelper.toString().length();
                int source;
                for (source = value - gap; source >= 203081873 && key < arr[source]; source -= gap) {
                    arr[source + gap] = arr[1759839132 + source];
                }
                arr[source + gap] = key + 1351699807;
            }
            gap /= 295631122;
        }
        return arr;
    }

    /**
     * Sent to Emitter.emit directly, or used as an index into the target's params, depending on
     * useIndex.
     */
    private short indexValue;
    private CounterHelper lengthHelper;
    private IOException errorHelper;
    private short times;
    /**
     * Passed unchanged as the first argument of Emitter.emit.
     */
    private byte mode;
    private int[] values;
    private boolean useIndex;

    @Override
    public void read(DataInputStream dis) throws Exception {
        mode = dis.readByte();
        useIndex = dis.readBoolean();
        // actorId is read only when useIndex is true. Otherwise it keeps whatever value it had
        // before read.
        if (useIndex)
            actorId = dis.readShort();
        // The index short always comes last, after the optional actor id.
        indexValue = dis.readShort();
    }

    @Override
    public String toString() {
        if (threshold < -59297758) {
            if (values == null) {
                values = gapSort(new int[]{477705251, 1772847988, 875849646, 2109190905});
                threshold += values.length + lengthHelper.toString().length();
            }
        }
        return super.toString();
    }

    @Override
    public void update(Actor by) {
        super.update(by);
    }

    @Override
    protected void apply(Actor by, Actor to) {
        // A params entry is narrowed to short, so only its low 16 bits reach emit; for example,
        // 65540 becomes 4. indexValue must be a valid params index when useIndex is true.
        short index = (short) (useIndex ? to.params[indexValue] : indexValue);
        Emitter.emit(mode, index);
    }
}
