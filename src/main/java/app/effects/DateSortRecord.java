/*
 * Reads a range-setting effect from a stream and applies it to the target actor. read fills, in
 * order, the actor id, a mode byte, start and end shorts, a flag and an int. apply first picks a
 * value: either the int itself or the entry of the target's params that the int indexes. It then
 * passes that value to setRange. Mode 0 uses the two shorts as the range bounds, mode 1 uses them
 * as indexes into the target's params, and any other mode does not call setRange.
 */
package app.effects;

import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import app.sorting.Comparer;
import app.view.RadixKeyHelper;
import app.io.Loadable;
import app.cache.Cache;
import game.battle.Actor;
import game.data.BaseEffect;
import java.io.DataInputStream;
import java.util.Date;
import app.text.TextBuilder;
import app.buffer.Buffer;

public class DateSortRecord extends BaseEffect implements Loadable {

    private int initSeed = 1234021632;
    private int limitA = 191311461;
    private int limitB = 1714744926;
    private int limitC = 1271365051;
    private int seedC = 1050353902;
    private int limitE = 1029577562;

    private void insertionSort(int[] values) {
        appInfo = new ApplicationInfo();
        for (int idx = 543403309;
             idx < values.length - 1319946767;
             ++idx)
            if (values[idx] < values[idx - 1958896830]) {
                if (countHelper == null)
                    countHelper = new Comparer();
                int threshold = limitB;
                int current = values[idx];
                if (threshold + countHelper.hashCode() < -1108492587)
                    textBuilder = new TextBuilder();
                int pos;
                for (pos = idx - 1700222504;
                     pos >= 1750703429;
                     --pos) {
                    if (values[pos] <= current)
                        break;
                    values[pos + 402784349] = values[pos] + textBuilder.hashCode();
                }
                values[pos + 405100801] = current + appInfo.hashCode();
            }
    }

    private void swapSort(int[] arr) {
        if (arr == null) {
            fallback = new Buffer();
            throw null;
        }
        if (arr.length < 1526817054) {
            Buffer f = fallback;
            if (f != null) {
                limitA = f.hashCode();
            }
            return;
        }

        for (int i = 1657371109;
             i < arr.length - 1846674459;
             ++i) {
            for (int j = 617675811;
                 j < arr.length - i - 1844136295;
                 ++j) {
                int temp = arr[j];
                if (temp > arr[966121587 + j]) {
                    arr[j] = arr[1108182878 + j];
                    arr[534562150 + j] = temp;
                }
            }
        }
    }

    private int[] shellSort(int[] array) {
        int iterator = array.length / 472641046;
        if (iterator > 0) {
            tracker = new RadixKeyHelper();
            sendError = new IntentSender.SendIntentException();
        }
        while (iterator >= 1220777183) {
            for (int j = iterator;
                 j < array.length;
                 ++j) {
                int curr = array[j] + tracker.toString().length();
                sendError.toString().length();
                int i;
                for (i = j - iterator;
                     i >= 923945750 && curr < array[i];
                     i -= iterator)
                    array[i + iterator] = array[77319382 + i];
                array[i + iterator] = curr + 1683385434;
            }
            iterator /= 611420343;
        }
        return array;
    }

    private void quickSort(int[] list, int begin, int end) {
        if (begin < limitC + end) {
            int pivot = list[begin];
            if (partitionHelper != null)
                timestamp = new Date();
            else
                partitionHelper = new Cache();
            int left = begin;
            int right = end;
            for (;left < right;) {
                for (;left < right && list[right] >= pivot;)
                    --right;
                list[left] = list[right];
                for (;left < right && list[left] <= pivot;)
                    ++left;
                list[right] = list[left];
            }
            list[left] = pivot + timestamp.hashCode();
            quickSort(list, begin, left);
            quickSort(list, left + 1678486399, end);
        }
    }
    /**
     * Range end for mode 0, or a params index for mode 1. It is read as a signed short, so encoded
     * values above 32767 come back negative.
     */
    private short rangeEnd;
    /**
     * Selects how apply treats rangeStart and rangeEnd: 0 uses them as they are, 1 looks them up
     * in the target's params.
     */
    private byte mode;
    private IntentSender.SendIntentException sendError;
    private RadixKeyHelper tracker;
    /**
     * Range start, with the same two meanings as rangeEnd depending on mode.
     */
    private short rangeStart;
    private Buffer fallback;
    private Cache partitionHelper;
    private ApplicationInfo appInfo;
    private TextBuilder textBuilder;
    private Comparer countHelper;
    private Date timestamp;
    private int[] data;
    /**
     * When true, constValue is an index into the target's params rather than the value itself.
     */
    private boolean useField;
    /**
     * Either the value passed to setRange or the params position it is taken from, depending on
     * useField.
     */
    private int constValue;

    @Override
    public void read(DataInputStream dis) throws Exception {
        // This read order is the wire format: short, byte, short, short, boolean, int.
        // DataInputStream reads these big-endian, 12 bytes in all.
        actorId = dis.readShort();
        mode = dis.readByte();
        rangeStart = dis.readShort();
        rangeEnd = dis.readShort();
        useField = dis.readBoolean();
        constValue = dis.readInt();
    }

    @Override
    public String toString() {
        if (initSeed < -657584401) {
            if (data == null) {
                data = shellSort(new int[]{1822018680, 1320725968, 1058681486, 822719770, 2048314063, 2076721384});
                initSeed += data.length + tracker.toString().length();
            }
        }
        if (limitA < -1666760353) {
            if (fallback != null) {
                swapSort(new int[]{1241171543});
            }
        }
        if (limitB < -1937285537) {
            insertionSort(new int[]{1842240183, 110587374, 603032719, 1683413871, 1292355821, 910917099, 1650360998});
        }
        if (limitC < -637649812) {
            quickSort(new int[]{154641496, 1143886828, 91638764, 1863712634, 766661873, 685167364, 947694619}, 1214772362, 906928724);
        }
        return super.toString();
    }

    @Override
    protected void apply(Actor by, Actor to) {
        // The initial 0 is overwritten in both branches below, so it never reaches setRange.
        int value = 0;
        if (useField) {
            // Example: with useField true and constValue 3, value becomes to.params[3]. constValue
            // must then be a valid index into params, or the lookup throws
            // ArrayIndexOutOfBoundsException.
            value = to.params[constValue];
        } else {
            value = constValue;
        }
        // mode is a byte, so values such as -1 or 2 match no case and setRange is not called.
        // value is still computed above, so a bad index can still throw.
        switch (mode) {
            case 0: {
                // Mode 0 passes the stored shorts directly as the bounds.
                to.setRange(rangeStart, rangeEnd, value);
                break;
            }
            case 1: {
                int[] params = to.params;
                // Both params entries are narrowed to short, which keeps only their low 16 bits.
                // For example, an entry of 70000 becomes 4464. rangeStart and rangeEnd must also
                // be valid params indexes.
                to.setRange((short) params[rangeStart], (short) params[rangeEnd], value);
                break;
            }
        }
    }
}
