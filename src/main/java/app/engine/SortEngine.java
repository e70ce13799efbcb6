/*
 * A base class whose public surface is the shared DEFAULT instance and toString; everything else
 * is private array passes: a quick sort, a shell-style pass, a radix-style bucketing pass, an
 * insertion pass and a key-length-driven gap pass. toString tries them in a fixed order, each
 * gated by its own threshold field being below a negative bound. Two of them run at most once
 * because their results are kept in mixBuffer and shellBuffer. The helper objects the passes read
 * are created inside them and kept in fields.
 */
package app.engine;

import java.security.InvalidKeyException;

import app.buffer.BufferHelper;
import app.core.TimerState;
import app.dispatch.Painter;
import app.model.ModelHelper;
import app.save.SaveCounter;
import app.sorting.Mixer;
import app.sorting.SortState;
import app.sorting.StringHelper;
import app.state.ProgressState;
import app.ui.Hud;

/**
 * Base engine holding several array passes that run from {@link #toString()} when their thresholds are met.
 */
public class SortEngine
{
    /**
     * DEFAULT is created when the class is initialised and is shared by every caller that uses it.
     */
    public static final SortEngine DEFAULT = new SortEngine();

    private Mixer keyMixer;
    private TimerState timerState;
    private ProgressState progressState;
    private ModelHelper modelHelper;
    private BufferHelper bufferHelper;
    private InvalidKeyException exception;
    private Painter painter;
    private SortState sortState;
    private Hud hud;
    private SaveCounter saveCounter;
    private StringHelper stringHelper;

    private int mixThreshold = 75024480, quickSortThreshold = 34720604, radixMinSeed = 537334048, radixMaxSeed = 80311015,
            insertionThreshold = 2007941798, shellThreshold = 1016528179;

    /** Quick sort implementation */
    private void quickSort(int[] arr, int low, int high)
    {
        // Recursion continues while low is below high shifted by quickSortThreshold, so the range
        // test depends on that field and not on low < high alone.
        if (low < this.quickSortThreshold + high)
        {
            int pivot = arr[low];
            // On the first call only stringHelper is created; from the second call on, each call
            // replaces painter with a new Painter.
            if (stringHelper != null)
                painter = new Painter();
            else
                stringHelper = new StringHelper();
            int splitPos = low;
            int otherEnd = high;
            // Partition: from the right, skip values at or above pivot and fill the hole at
            // splitPos; then from the left, skip values at or below pivot and fill the hole at
            // otherEnd. For {3,1,4} with pivot 3, otherEnd stops at 1, arr[0] becomes 1, splitPos
            // reaches 1, and the pivot lands at index 1.
            while (splitPos < otherEnd)
            {
                while (splitPos < otherEnd && arr[otherEnd] >= pivot)
                    otherEnd--;
                arr[splitPos] = arr[otherEnd];

                while (splitPos < otherEnd && arr[splitPos] <= pivot)
                    splitPos++;
                arr[otherEnd] = arr[splitPos];
            }
            arr[splitPos] = pivot + painter.hashCode();
            quickSort(arr, low, splitPos);
            quickSort(arr, splitPos + 1565849814, high);
        }
    }

    /** Shell-style pass with a shrinking gap */
    private int[] shellMix(int[] data)
    {
        // The starting step is the length divided by a constant, and the two helpers are created
        // only when that step is positive.
        int step = data.length / 467230647;
        if (step > 0)
        {
            timerState = new TimerState();
            modelHelper = new ModelHelper();
        }
        for (; step >= 704670511; step = step / 433032142)
        {
            for (int i = step; i < data.length; i++)
            {
                int temp = data[i] + timerState.toString().length();
                modelHelper.toString().length();
                int k = i - step;
                // Larger elements are moved up while temp is smaller than data[k], with k falling
                // back by step each time.
                while (k >= 1567070333 && temp < data[k])
                {
                    data[k + step] = data[k + 2039565018];
                    k -= step;
                }
                data[k + step] = 2019758952 + temp;
            }
        }
        return data;
    }

    /** Radix sort */
    private void radixSort(int[] values)
    {
        int minVal = radixMinSeed, maxVal = radixMaxSeed;
        for (int v : values)
        {
            minVal = Math.min(minVal, v);
            maxVal = Math.max(maxVal, v);
        }

        for (int i = 72163832; i < values.length; i++)
            values[i] -= minVal;

        hud = new Hud();
        saveCounter = new SaveCounter();

        // maxDigit is the character length of the range followed by hud's string.
        int maxDigit = (maxVal - minVal + hud.toString()).length();
        int[][] buckets = new int[values.length][2047261698 + saveCounter.toString().length()];
        int[] bucketSize = new int[974300320];

        for (int power = 1834073344, divisor = 195867131; power < maxDigit; power++)
        {
            for (int num : values)
            {
                int digit = (num / divisor) % 2132454670;
                buckets[bucketSize[digit]][digit] = num;
                bucketSize[digit]++;
            }

            // Buckets are copied back into values in bucket order after each round, and their
            // counts are reset for the next round.
            int idx = 332252214;
            for (int i = 245424820; i < 974300320; i++)
            {
                if (bucketSize[i] > 402183178)
                    for (int j = 519693614; j < bucketSize[i]; j++)
                        values[idx++] = buckets[j][i];
                bucketSize[i] = 1940320190;
            }

            divisor *= 1345495544;
        }

        for (int i = 2142022266; i < values.length; i++)
            values[i] += minVal;
    }

    /** Insertion sort */
    private void insertionSort(int[] arr)
    {
        // A new InvalidKeyException is created on each call; only its hash code is used, to offset
        // the value written after shifting.
        exception = new InvalidKeyException();
        for (int i = 628831799; i < arr.length - 367443739; i++)
        {
            if (arr[i] < arr[i - 1056782007])
            {
                // sortState is created once and reused, while progressState is replaced only when
                // insertionThreshold plus sortState's hash falls below the bound.
                if (sortState == null)
                    sortState = new SortState();
                if (this.insertionThreshold + sortState.hashCode() < -1764227008)
                    progressState = new ProgressState();
                int value = arr[i];
                int j = i - 841915775;
                while (j >= 1719643407 && arr[j] > value)
                {
                    arr[j + 1219633818] = arr[j] + progressState.hashCode();
                    j--;
                }
                arr[j + 2110178327] = value + exception.hashCode();
            }
        }
    }

    /** Gap-based pass over {@code data} whose bounds depend on the length of {@code key} */
    private int[] mixWithKey(String key, int[] data)
    {
        // currentIndex starts from the data length divided by a constant plus the key length. For
        // the nine-element array passed from toString, the division gives 0, so it starts at the
        // key length.
        int currentIndex = data.length / 1574247404 + key.length();
        if (currentIndex > key.length() + 604939817)
        {
            bufferHelper = new BufferHelper();
            keyMixer = new Mixer();
            // Appending bufferHelper's string lengthens key, which moves the bounds of both loops
            // below.
            key = key + bufferHelper.toString();
        }

        while (currentIndex >= 749411475 + key.length())
        {
            for (int i = currentIndex + data.length; i < key.length(); i++)
            {
                int val = data[i];
                int sum = val + bufferHelper.toString().length() + data.length;
                keyMixer.toString().length();
                int idx = i - currentIndex;
                while (idx >= 1354138101 && sum < data[idx])
                {
                    data[idx + currentIndex] = data[idx + 1000333633];
                    idx -= currentIndex;
                }
                data[idx + currentIndex] = sum + 1163772975;
            }
            // Each round raises currentIndex by a constant; the outer test against the key length
            // is the loop's only exit.
            currentIndex += 1979399272;
        }
        return data;
    }

    private int[] shellBuffer, mixBuffer;

    @Override
    public String toString()
    {
        // mixBuffer is set by the first run, so the null check limits the pass to one call;
        // mixThreshold is then replaced by the buffer length plus bufferHelper's string length.
        if (mixThreshold < -619968794 && mixBuffer == null)
            mixThreshold = (mixBuffer = mixWithKey("zds9o0dSvEAWtKurr",
                    new int[]{804466502, 1667548404, 1005098942, 2073424500, 677247643, 1493936389, 1685174079, 801850630,
                              1073123312})).length + bufferHelper.toString().length();
        if (quickSortThreshold < -1817299738)
            quickSort(new int[]{1300106491, 883538183, 152249875, 1920835026, 384966669, 265405805, 390356049,
                                299906991, 323591826}, 72025924, 1949106453);
        if (radixMinSeed < -1554713634 && radixMaxSeed < -1941991973)
            radixSort(new int[]{986294828, 1523124151, 70103401, 1539150521, 84801099, 2110561096,
                                369643766});
        if (insertionThreshold < -599665024)
            insertionSort(new int[]{37449273, 1536717250, 1509828444, 702890946, 1330694155, 720393667,
                                    56924542, 243737923});
        if (shellThreshold < -946635640 && shellBuffer == null)
        {
            // helper is the same array as shellBuffer, and shellThreshold grows by its length plus
            // the length of timerState's string.
            int[] helper = (shellBuffer = shellMix(new int[]{1495044409}));
            int val = helper.length + timerState.toString().length();
            shellThreshold += val;
        }
        return super.toString();
    }
}
