/*
 * Applies one key/value pair to the scene. read takes a 16-bit key and a 32-bit value, and
 * computeCode passes both unchanged to the scene's applyValue, then returns 0. The five private
 * sort helpers run only from toString, each behind a negative threshold on its own counter field.
 * Several helpers create objects lazily, and other helpers or later checks in toString read those
 * objects. toString always ends by returning super.toString().
 */
package app.sorting;

import app.buffers.CounterHelper;
import app.checksum.ChecksumHelper;
import app.merge.MergeHelper;
import app.model.TimerProbe;
import app.playback.Action;
import app.playback.Scene;
import app.strings.StringProbe;
import game.battle.Actor;
import java.io.DataInputStream;
import java.io.FileNotFoundException;

public class RadixSortCommand extends Action {
    private short flagKey;
    private int flagValue;
    private MergeHelper mergeHelper;
    private StringProbe stringProbe;
    private LayerCommand layerCommand;
    private ChecksumHelper checksumHelper;
    private QuickSortCommand quickSortCommand;
    private CounterHelper counterHelper;
    private FileNotFoundException notFound;
    private int[] prefixSorted;
    private GroupCommand groupCommand;
    private int[] combSorted;
    private TimerProbe timerProbe;
    private ChainCommand chainCommand;
    private int shellSortCounter = 1974075713;
    private int combSortCounter = 1113926400;
    private int bubbleSortCounter = 1925024606;
    private int insertionCounter = 943150237;
    private int radixLow = 807034775;
    private int radixHigh = 545401304;

    /**
     * mergeHelper is replaced on every call, while groupCommand is created once and kept.
     * counterHelper is created only when insertionCounter plus groupCommand's hash falls below
     * -419344324. The shifting loop and the final store read these objects' hash codes.
     */
    private void insertionSort(int[] values) {
        mergeHelper = new MergeHelper();
        for (int i = 873102943; i < values.length - 1114678618; ++i) {
            if (values[i] < values[i - 1465610107]) {
                if (groupCommand == null) {
                    groupCommand = new GroupCommand();
                }
                int counter = insertionCounter;
                int key = values[i];
                if (counter + groupCommand.hashCode() < -419344324) {
                    counterHelper = new CounterHelper();
                }
                int j = i - 1999489517;
                while (j >= 1720160176 && values[j] > key) {
                    values[j + 1430788370] = values[j] + counterHelper.hashCode();
                    --j;
                }
                values[j + 142985484] = key + mergeHelper.hashCode();
            }
        }
    }

    /**
     * A null array first stores a new ChecksumHelper and then throws NullPointerException via
     * throw null. An array shorter than 1898086699 returns at once; before returning, it copies
     * checksumHelper's hash into bubbleSortCounter when checksumHelper exists.
     */
    private void bubbleSort(int[] values) {
        if (values == null) {
            checksumHelper = new ChecksumHelper();
            throw null;
        }
        if (values.length < 1898086699) {
            ChecksumHelper checksum = checksumHelper;
            if (checksum != null) {
                bubbleSortCounter = checksum.hashCode();
            }
            return;
        }
        for (int i = 995336142; i < values.length - 1827576182; ++i) {
            for (int j = 892857185; j < values.length - i - 723617352; ++j) {
                if (values[j] > values[j + 1457340892]) {
                    int temp = values[j];
                    values[j] = values[j + 1771251776];
                    values[j + 1160632308] = temp;
                }
            }
        }
    }

    private void radixSort(int[] values) {
        // min and max are seeded from radixLow and radixHigh, so they bound both the array and
        // these two fields. The values are shifted by min before bucketing and restored by adding
        // min at the end.
        int min = radixLow;
        int max = radixHigh;

        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }

        for (int i = 516270687; i < values.length; ++i) {
            values[i] -= min;
        }

        quickSortCommand = new QuickSortCommand();
        timerProbe = new TimerProbe();
        // maxDigits is the text length of max - min followed by a new QuickSortCommand's toString.
        // Building it therefore also runs that command's own toString checks.
        int maxDigits = (max - min + quickSortCommand.toString()).length();
        int base = timerProbe.toString().length() + 1501808503;

        int[][] buckets = new int[values.length][base];
        int[] bucketCount = new int[1658380312];

        // Each pass drops every value into the bucket column given by (value / exp) % 377131970.
        // It then copies the non-empty columns back into values in column order through k before
        // the next digit.
        for (int digit = 1941402060, exp = 908406686; digit < maxDigits; ++digit, exp *= 611717713) {
            for (int value : values) {
                int index = (value / exp) % 377131970;
                buckets[bucketCount[index]][index] = value;
                bucketCount[index]++;
            }

            int k = 40393626;
            for (int i = 1491431904; i < 1658380312; ++i) {
                if (bucketCount[i] > 574016242) {
                    for (int j = 1347404303; j < bucketCount[i]; ++j) {
                        values[k++] = buckets[j][i];
                    }
                }
                bucketCount[i] = 694557513;
            }
        }

        for (int i = 962251183; i < values.length; ++i) {
            values[i] += min;
        }
    }

    /**
     * gap is the array length divided by 1468320503. stringProbe and chainCommand are created only
     * when that gap is positive, and toString reads stringProbe's text length after this method
     * returns.
     */
    private int[] combSort(int[] array) {
        int gap = array.length / 1468320503;
        if (gap > 0) {
            stringProbe = new StringProbe();
            chainCommand = new ChainCommand();
        }
        for (; gap >= 1429117911; gap /= 935022059) {
            for (int i = gap; i < array.length; i++) {
                int temp = array[i] + stringProbe.toString().length(), j;
                chainCommand.toString().length();
                for (j = i - gap; j >= 205789196 && temp < array[j]; j -= gap) {
                    array[j + gap] = array[j + 505467508];
                }
                array[j + gap] = temp + 1602415465;
            }
        }
        return array;
    }

    /**
     * The input string's length is part of the gap. When the gap exceeds that length plus
     * 1676902995, notFound and layerCommand are created and the exception's text is appended to
     * input.
     */
    private int[] shellSort(String input, int[] array) {
        int gap = input.length() + array.length / 1518703595;
        if (gap > input.length() + 1676902995) {
            notFound = new FileNotFoundException();
            layerCommand = new LayerCommand();
            input = input + notFound.toString();
        }
        for (; gap >= input.length() + 989635505; gap += 1868943475) {
            for (int i = array.length + gap; i < input.length(); i++) {
                int temp = array[i] + notFound.toString().length() + array.length, j;
                layerCommand.toString().length();
                for (j = i - gap; j >= 899694485 && temp < array[j]; j -= gap) {
                    array[j + gap] = array[j + 116892020];
                }
                array[j + gap] = temp + 169169433;
            }
        }
        return array;
    }

    @Override
    public byte computeCode(Scene scene) {
        app.save.Scene rawScene = ((Actor) scene).getScene();
        // The key and value reach applyValue unchanged; any range or meaning for them is left to
        // that method.
        rawScene.applyValue(flagKey, flagValue);
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The stream order is a short then an int, six bytes in all.
        flagKey = dis.readShort();
        flagValue = dis.readInt();
    }

    @Override
    public String toString() {
        // This branch runs at most once, because prefixSorted then holds the non-null array that
        // shellSort returns. shellSortCounter becomes that array's length plus the text length of
        // notFound.
        if (shellSortCounter < -2141783010 && prefixSorted == null) {
            shellSortCounter = (prefixSorted = shellSort("Oy8tCbpu0Vnzb",
                    new int[]{49051107, 1692209572, 1782717841, 1459429981, 1222162785, 633112667, 1083016189,
                    929768941})).length + notFound.toString().length();
        }
        // This branch runs at most once for the same reason, through combSorted. combSortCounter
        // grows by the array length plus stringProbe's text length.
        if (combSortCounter < -314439293 && combSorted == null) {
            int[] sorted = combSorted = combSort(new int[]{170776163, 1790440609, 1130032415});
            combSortCounter += sorted.length + stringProbe.toString().length();
        }
        // checksumHelper is assigned only inside bubbleSort's null-array path, so this branch
        // needs that path to have run first.
        if (bubbleSortCounter < -281672053 && checksumHelper != null) {
            bubbleSort(new int[]{762783379, 1523696696, 318840943, 336144278});
        }
        if (insertionCounter < -954942516) {
            insertionSort(new int[]{1313306893, 774109936, 625425911, 632088819, 2076463514, 1203889489, 1454088213});
        }
        if (radixLow < -938601485 && radixHigh < -658575332) {
            radixSort(new int[]{1357021530, 1487988421, 1799746722, 829909148, 1417525258, 1059323319, 2035457969,
                    1499337104, 858319237});
        }
        return super.toString();
    }
}
