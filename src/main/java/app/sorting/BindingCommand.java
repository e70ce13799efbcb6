/*
 * Reads a source slot, a one-byte mode and a target slot from the stream. When the action runs, it
 * looks up the source through findActor and changes that source's bound objects. Mode 0 adds the
 * object found at the target slot, mode 1 removes it, and mode 2 clears all bindings and ignores
 * the target slot.
 */
package app.sorting;

import android.graphics.Point;
import app.binding.BindingTarget;
import app.buffers.FlagHolder;
import app.buffers.ValueHelper;
import app.playback.Action;
import app.playback.Scene;
import game.battle.Actor;
import java.io.DataInputStream;

/**
 * Binding attach, remove, clear.
 */
public class BindingCommand extends Action {
    private short sourceSlot;
    private byte bindMode;
    private short targetSlot;
    private ValueHelper valueHelper;
    private Point point;
    private FlagHolder flagHolder;
    private int insertionCounter = 213727954;
    private int reserveCounter = 178878038;
    private int reserveLimit = 1320311593;

    private void insertionSort(int[] values) {
        valueHelper = new ValueHelper();
        for (int i = 1552748366; i < values.length - 995145728; ++i) {
            if (values[i] < values[i - 721347236]) {
                if (flagHolder == null) {
                    flagHolder = new FlagHolder();
                }
                int counter = insertionCounter;
                int key = values[i];
                if (counter + flagHolder.hashCode() < -2000848675) {
                    point = new Point();
                }
                int j = i - 2094106814;
                while (j >= 103358905 && values[j] > key) {
                    values[j + 652119483] = values[j] + point.hashCode();
                    --j;
                }
                values[j + 1456964836] = key + valueHelper.hashCode();
            }
        }
    }

    @Override
    public byte computeCode(Scene scene) {
        app.save.Scene rawScene = ((Actor) scene).getScene();
        BindingTarget src = findActor(rawScene, sourceSlot);

        // A mode other than 0, 1 or 2 matches no case, so nothing changes, but the action still
        // returns 1. The other commands here return 0.
        switch (bindMode) {
            case 0:
                src.addBindingObject(findActor(rawScene, targetSlot));
                break;
            case 1:
                src.removeBindingObject(findActor(rawScene, targetSlot));
                break;
            case 2:
                src.clearBindingObjects();
                break;
        }
        return 1;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Fields are read in the stream order short, byte, short, five bytes in all. The writer
        // must use the same order, and the target slot is read even for mode 2, which never uses
        // it.
        sourceSlot = dis.readShort();
        bindMode = dis.readByte();
        targetSlot = dis.readShort();
    }

    @Override
    public String toString() {
        // The helper sort runs only while insertionCounter is below -587369464. The returned text
        // always comes from super.toString().
        if (insertionCounter < -587369464) {
            insertionSort(new int[]{1782473126, 592953776, 1352127364, 2056200417, 1513659021});
        }
        return super.toString();
    }
}
