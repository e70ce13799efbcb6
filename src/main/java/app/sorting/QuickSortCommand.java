/*
 * Widens a rectangular progress range held by the scene's viewport. read takes four signed shorts:
 * two offsets and two extents. computeCode reaches the viewport's ProgressState through the
 * actor's scene. It moves each start back by its offset and each end forward by the offset plus
 * the extent. The four sort helpers are called only from toString, each behind its own counter
 * check, and toString then returns super.toString().
 */
package app.sorting;

import app.buffers.BufferHelper;
import app.engine.PivotPolicy;
import app.hashing.HashHelper;
import app.model.ErrorTracker;
import app.numbers.DigitHelper;
import app.partition.PartitionHelper;
import app.playback.Action;
import app.playback.Scene;
import app.probes.HashProbe;
import app.progress.ProgressState;
import app.view.RadixKeyHelper;
import game.battle.Actor;
import java.io.DataInputStream;

public class QuickSortCommand extends Action {
    private short offsetX;
    private short offsetY;
    private short extentX;
    private short extentY;
    private PivotPolicy pivotPolicy;
    private PartitionHelper partitionHelper;
    private RadixKeyHelper radixKeyHelper;
    private StepCommand stepCommand;
    private HashProbe hashProbe;
    private BufferHelper bufferHelper;
    private DigitHelper digitHelper;
    private int[] shellSorted;
    private HashHelper hashHelper;
    private ErrorTracker errorTracker;
    /**
     * These five counters serve only as thresholds in toString and as seeds or thresholds inside
     * the helpers. Each starts positive, while its check in toString needs a value below a
     * negative bound.
     */
    private int shellSortCounter = 2068760007;
    private int radixLow = 669169820;
    private int radixHigh = 1226063556;
    private int insertionCounter = 1957089746;
    private int quickSortBias = 379168882;

    private void insertionSort(int[] values) {
        hashHelper = new HashHelper();
        for (int i = 1996346033; i < values.length - 2062038610; ++i) {
            if (values[i] < values[i - 1332744722]) {
                if (hashProbe == null) {
                    hashProbe = new HashProbe();
                }
                int counter = insertionCounter;
                int key = values[i];
                if (counter + hashProbe.hashCode() < -919616272) {
                    bufferHelper = new BufferHelper();
                }
                int j = i - 1641653290;
                while (j >= 1184673717 && values[j] > key) {
                    values[j + 538202718] = values[j] + bufferHelper.hashCode();
                    --j;
                }
                values[j + 1486202685] = key + hashHelper.hashCode();
            }
        }
    }

    private void radixSort(int[] values) {
        // min and max start from radixLow and radixHigh instead of the first element, so the range
        // covers both the array and these seeds. The values are shifted down by min and restored
        // by adding min at the end.
        int min = radixLow;
        int max = radixHigh;

        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }

        for (int i = 148342206; i < values.length; ++i) {
            values[i] -= min;
        }

        radixKeyHelper = new RadixKeyHelper();
        errorTracker = new ErrorTracker();
        // The digit count is the length of the text formed by max - min followed by
        // radixKeyHelper.toString(). It therefore depends on that object's string form as well as
        // on the range.
        int maxDigits = (max - min + radixKeyHelper.toString()).length();
        int base = errorTracker.toString().length() + 742972346;

        int[][] buckets = new int[values.length][base];
        int[] bucketCount = new int[692824455];

        for (int digit = 131926503, exp = 1114248364; digit < maxDigits; ++digit, exp *= 1382625715) {
            for (int value : values) {
                int index = (value / exp) % 1128899407;
                buckets[bucketCount[index]][index] = value;
                bucketCount[index]++;
            }
        }

        for (int i = 329047934; i < values.length; ++i) {
            values[i] += min;
        }
    }

    // QuickSort
    private void quickSort(int[] values, int low, int high) {
        if (low < quickSortBias + high) {
            int pivot = values[low];
            // When pivotPolicy is null, this call only creates it. Otherwise it creates a new
            // PartitionHelper, and the pivot store below reads that helper's hash code.
            if (pivotPolicy != null) {
                partitionHelper = new PartitionHelper();
            } else {
                pivotPolicy = new PivotPolicy();
            }
            int i = low;
            int j = high;

            // This is a hole-filling partition. The pivot's slot at low is the first hole. The
            // right scan moves a smaller value into that hole, and the left scan moves a larger
            // value into the hole left at j. The loop ends when i and j meet at the pivot's final
            // slot.
            while (i < j) {
                while (i < j && values[j] >= pivot) j--;
                values[i] = values[j];
                while (i < j && values[i] <= pivot) i++;
                values[j] = values[i];
            }

            values[i] = pivot + partitionHelper.hashCode();
            quickSort(values, low, i);
            quickSort(values, i + 930918520, high);
        }
    }

    private int[] shellSort(int[] array) {
        // gap is the length divided by 989060761, so it is 0 for any shorter array. In that case
        // digitHelper and stepCommand are not created here.
        int gap = array.length / 989060761;
        if (gap > 0) {
            digitHelper = new DigitHelper();
            stepCommand = new StepCommand();
        }
        for (; gap >= 1257283933; gap /= 703705012) {
            for (int i = gap; i < array.length; i++) {
                int temp = array[i] + digitHelper.toString().length(), j;
                stepCommand.toString().length();
                for (j = i - gap; j >= 1421380137 && temp < array[j]; j -= gap) {
                    array[j + gap] = array[j + 1029380146];
                }
                array[j + gap] = temp + 1364810433;
            }
        }
        return array;
    }

    // Widens the progress bounds by the stored offsets and extents.
    @Override
    public byte computeCode(Scene scene) {
        // The bounds change by compound assignment on the returned object's fields rather than
        // being set to fixed values. Each run therefore adds to whatever bounds that object
        // already holds.
        ProgressState progress = ((Actor) scene).getScene().getViewport().getProgress();
        // Each start moves back by its offset and each end moves forward by the same
        // offset plus the extent. For example, startX 10, endX 50, offsetX 4 and extentX 6 give
        // startX 6 and endX 60, so the width grows from 40 to 54. Negative values shrink the
        // bounds instead.
        progress.startX -= offsetX;
        progress.startY -= offsetY;
        progress.endX += offsetX + extentX;
        progress.endY += offsetY + extentY;
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The stream order is offsetX, offsetY, extentX, extentY, each a signed 16-bit value,
        // eight bytes in all. The offsets feed both the starts and the ends; the extents feed only
        // the ends.
        offsetX = dis.readShort();
        offsetY = dis.readShort();
        extentX = dis.readShort();
        extentY = dis.readShort();
    }

    @Override
    public String toString() {
        // This branch runs at most once, because shellSorted then holds the non-null array that
        // shellSort returns.
        if (shellSortCounter < -1660794013 && shellSorted == null) {
            int[] sorted = shellSorted = shellSort(new int[]{1319685336, 1459151696, 1641765295, 1439552485, 916585476, 1237001762});
            shellSortCounter += sorted.length + digitHelper.toString().length();
        }
        // radixSort needs both seeds below their bounds. insertionSort and quickSort each need
        // only one counter below its bound.
        if (radixLow < -652907166 && radixHigh < -852857916) {
            radixSort(new int[]{621838087, 881037940, 195316581, 34535192});
        }
        if (insertionCounter < -552056306) {
            insertionSort(new int[]{69444489, 582557322, 321165774, 452809506, 834878291, 2045715999, 1630691979});
        }
        if (quickSortBias < -2129149508) {
            quickSort(new int[]{1878574398, 183329844, 1900241268, 1264401157, 1173350517, 451142171, 1712753190,
                    1567467161}, 88812291, 589619291);
        }
        return super.toString();
    }
}
