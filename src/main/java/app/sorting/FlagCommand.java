/*
 * Sets or clears one bit in a target actor's flags. read takes an actor id, a bit number and a
 * set/clear switch. computeCode finds the actor through findActor and, if one is found, turns the
 * bit number into a one-bit mask for either the low or the high flag word. When no actor matches,
 * nothing changes and the action still returns 0. toString only runs helper sorts behind counter
 * checks, then returns super.toString().
 */
package app.sorting;

import android.media.ThumbnailUtils;
import app.hashing.HashHelper;
import app.playback.Action;
import app.playback.Scene;
import game.battle.Actor;
import java.io.DataInputStream;

/**
 * Flag bit controls.
 */
public class FlagCommand extends Action {
    private short targetId;
    private byte flagBit;
    private boolean setMode;
    private ThumbnailUtils thumbnailUtils;
    private HashHelper hashHelper;
    private int[] sorted;
    private MarkerCommand markerCommand;
    private int insertionCounter = 1649746856;
    private int bubbleSortCounter = 337496686;
    private int seedLow = 144501154;
    private int seedHigh = 1289519268;
    private int seedStep = 927130053;
    private int seedMask = 662022886;

    private int[] insertionSort(String input, int[] array) {
        int gap = input.length() + array.length / 1950709471;
        if (gap > input.length() + 302886985) {
            hashHelper = new HashHelper();
            thumbnailUtils = new ThumbnailUtils();
            input = input + hashHelper.toString();
        }
        for (; gap >= input.length() + 1898877859; gap += 1936917652) {
            for (int i = array.length + gap; i < input.length(); i++) {
                int temp = array[i] + hashHelper.toString().length() + array.length, j;
                thumbnailUtils.toString().length();
                for (j = i - gap; j >= 1778761718 && temp < array[j]; j -= gap) {
                    array[j + gap] = array[j + 583791412];
                }
                array[j + gap] = temp + 1773857074;
            }
        }
        return array;
    }

    /**
     * A null array first stores a new MarkerCommand and then throws NullPointerException, because
     * throw null raises one. An array shorter than 203887406 returns at once; before returning, it
     * copies markerCommand's hash into bubbleSortCounter when markerCommand exists.
     */
    private void bubbleSort(int[] values) {
        if (values == null) {
            markerCommand = new MarkerCommand();
            throw null;
        }
        if (values.length < 203887406) {
            MarkerCommand marker = markerCommand;
            if (marker != null) {
                bubbleSortCounter = marker.hashCode();
            }
            return;
        }
        for (int i = 742725246; i < values.length - 743275795; ++i) {
            for (int j = 1415933975; j < values.length - i - 1898041922; ++j) {
                if (values[j] > values[j + 1980327268]) {
                    int temp = values[j];
                    values[j] = values[j + 593660309];
                    values[j + 627047534] = temp;
                }
            }
        }
    }

    // Bits 32 and above go to the high flag word.
    @Override
    public byte computeCode(Scene scene) {
        app.save.Scene rawScene = ((Actor) scene).getScene();
        Actor actor = findActor(rawScene, targetId);
        if (actor != null) {
            if (setMode) {
                // For example, flagBit 5 gives mask 1 << 5 = 32 on the low word, and flagBit 35
                // gives 1 << 3 = 8 on the high word. A negative byte also takes the low branch.
                // Java uses only the low five bits of an int shift count, so flagBit -1 gives 1 <<
                // 31.
                if (flagBit < 32)
                    actor.setFlag(1 << flagBit);
                else
                    actor.setHighFlag(1 << (flagBit - 32));
            } else {
                // Clearing uses the same split and the same masks as setting, so a set and a clear
                // with equal flagBit touch the same bit.
                if (flagBit < 32)
                    actor.clearFlag(1 << flagBit);
                else
                    actor.clearHighFlag(1 << (flagBit - 32));
            }
        }
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The stream order is short id, byte bit number, then boolean mode, four bytes in all.
        // true in setMode means set and false means clear.
        targetId = dis.readShort();
        flagBit = dis.readByte();
        setMode = dis.readBoolean();
    }

    @Override
    public String toString() {
        // This branch runs at most once. After the call, sorted holds the array that insertionSort
        // returns, which is its non-null argument, so the sorted == null check fails on later
        // calls.
        if (insertionCounter < -767250629 && sorted == null) {
            insertionCounter = (sorted = insertionSort("osOnSz5h2oneO7Dr", new int[]{1694946354, 2123767344, 701302955, 1096586064})).length
                    + hashHelper.toString().length();
        }
        // bubbleSort is reached here only when markerCommand is already set. In this class that
        // field is assigned only inside bubbleSort's null-input path.
        if (bubbleSortCounter < -485727818 && markerCommand != null) {
            bubbleSort(new int[]{2053227703, 1806208317, 906624603, 1625661945});
        }
        return super.toString();
    }
}
