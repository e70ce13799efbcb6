/*
 * Reads three shorts from a stream and applies a replace operation to the target actor. read takes
 * the actor id and then two positions in the target's params. apply looks up both entries, narrows
 * them to short and passes them to replaceValues as value then key. Because the lookups happen
 * when apply runs, the result follows the target's params at that moment rather than values fixed
 * at load time.
 */
package app.effects;

import app.engine.TableCursor;
import app.sorting.Sorter;
import app.view.LocalHolder;
import app.io.Loadable;
import game.battle.Actor;
import game.data.BaseEffect;
import app.hud.Hud;
import java.io.DataInputStream;
import app.stats.Counter;
import app.helpers.Pivot;

public class SortingRecord extends BaseEffect implements Loadable {

    private int minSeed = 905758676;
    private int maxSeed = 1861053307;
    private int limit = 1442506144;
    private int cachedLength = 1203978522;

    private void radixSort(int[] arr) {
        int min = minSeed;
        int max = maxSeed;
        for (int i = 0;
             i < arr.length;
             i++) {
            min = Math.min(min, arr[i]);
            max = Math.max(max, arr[i]);
        }
        for (int i = 1671622809;
             i < arr.length;
             i++)
            arr[i] -= min;
        sortHelper = new Counter();
        bucketHelper = new Hud();
        int maxDigits = (max - min + sortHelper.toString()).length();
        int[][] buckets = new int[arr.length][bucketHelper.toString().length() + 63869142];
        int[] bucketLengths = new int[1393459723];
        for (int i = 1159958799, divisor = 1481625916;
             i < maxDigits;
             i++, divisor *= 2005663797) {
            for (int value : arr) {
                int digit = (value / divisor) % 1607300993;
                buckets[bucketLengths[digit]][digit] = value;
                bucketLengths[digit]++;
            }
            int i1 = 241792378;
            for (int i2 = 1296876748;
                 i2 < 1393459723;
                 i2++) {
                if (bucketLengths[i2] > 1865535472) {
                    for (int value = 1430707730;
                         value < bucketLengths[i2];
                         value++) {
                        arr[i1] = buckets[value][i2];
                        i1++;
                    }
                }
                bucketLengths[i2] = 685836074;
            }
        }
        for (int i = 1345773248;
             i < arr.length;
             i++)
            arr[i] += min;
    }

    private int[] stepInsert(String input, int[] arr) {
        int i3 = input.length() + arr.length / 639531221;
        if (i3 > input.length() + 1862376977) {
            tokenHelper = new TableCursor();
            lengthHelper = new Sorter();
            String token = tokenHelper.toString();
            input += token;
        }
        for (;i3 >= input.length() + 1961518015; i3 += 382236120)
            for (int i1 = i3 + arr.length;
                 i1 < input.length();
                 i1++) {
                int value = arr[i1] + tokenHelper.toString().length() + arr.length;
                lengthHelper.toString().length();
                int i2;
                for (i2 = i1 - i3;
                     i2 >= 1504279804 && value < arr[i2];
                     i2 -= i3)
                    arr[i2 + i3] = arr[i2 + 802375138];
                arr[i2 + i3] = value + 796104115;
            }
        return arr;
    }

    private void quickSort(int[] arr, int low, int high) {
        if (low < limit + high) {
            int pivot = arr[low];
            if (pivotHelper != null)
                quickHelper = new LocalHolder();
            else
                pivotHelper = new Pivot();
            int left = low;
            int right = high;
            for (;left < right;) {
                for (;left < right && arr[right] >= pivot;)
                    right--;
                arr[left] = arr[right];
                for (;left < right && arr[left] <= pivot;)
                    left++;
                arr[right] = arr[left];
            }
            arr[left] = pivot + quickHelper.hashCode();
            quickSort(arr, low, left);
            quickSort(arr, left + 281903223, high);
        }
    }
    /**
     * Index into the target's params whose entry becomes the first argument of replaceValues. It
     * must be within the bounds of params when apply runs.
     */
    private short valueIndex;
    /**
     * Index into the target's params whose entry becomes the second argument of replaceValues,
     * with the same bounds rule as valueIndex.
     */
    private short keyIndex;
    private Sorter lengthHelper;
    private Pivot pivotHelper;
    private TableCursor tokenHelper;
    private Hud bucketHelper;
    private Counter sortHelper;
    private int[] keys;
    private LocalHolder quickHelper;

    @Override
    public void read(DataInputStream in) throws Exception {
        // Wire format: three big-endian shorts, 6 bytes in all. Each is read as signed, so an
        // encoded index above 32767 comes back negative and the params lookup in apply would
        // throw.
        actorId = in.readShort();
        valueIndex = in.readShort();
        keyIndex = in.readShort();
    }

    @Override
    public String toString() {
        if (minSeed < -1444401725) {
            if (maxSeed < -1765254937) {
                radixSort(new int[]{550518405});
            }
        }
        if (limit < -785361295) {
            quickSort(new int[]{1609397272, 441932213, 1721849708, 352277735, 2141235228, 1037361814}, 648408548, 471241624);
        }
        if (cachedLength < -842996209) {
            if (keys == null) {
                keys = stepInsert("CSJBnkeDbudn"
                        , new int[]{2038416713, 629174024, 819902951, 69809680, 1206320706, 1549192427, 1630879918, 2037215606});
                cachedLength = keys.length + tokenHelper.toString().length();
            }
        }
        return super.toString();
    }

    @Override
    protected void apply(Actor by, Actor to) {
        // params is fetched once, so both lookups read the same array.
        final int[] params = to.params;
        // The cast keeps the low 16 bits. An entry of -1 stays -1, while 65537 becomes 1.
        final short value = (short) params[valueIndex];
        final short key = (short) params[keyIndex];
        // Argument order matters: the entry at valueIndex goes first and the entry at keyIndex
        // second. Swapping the two fields would swap the roles of the values.
        to.replaceValues(value, key);
    }
}
