/*
 * Base for scripts that attach to a game.battle.Actor: bind keeps the callback, hands this script
 * to the actor with setScript and sets flag 8192 on it. Each subclass supplies applyTo for its own
 * effect on the actor. dispose only drops the callback, so a later bind is needed before a
 * callback is held again. Within this class, the private sort-style helpers and the two inner
 * classes are called only from toString, each behind a guard on one of the fields. toString ends
 * by returning Object's class-and-hash string.
 */
package app.playback;

import android.graphics.Canvas;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;

import java.util.Date;

import app.sorting.LabelBuffer;
import app.sorting.StateData;
import app.sorting.DecoderState;
import app.sorting.FrameTimer;
import app.sorting.ByteBufferHelper;

public abstract class AbstractScriptBase implements lifecycle.PromoContract
{
    public short flags;

    private long seed = 572187364;
    private byte[] keyBytes;
    /**
     * Set by bind and set to null by dispose; it is public, so code in other classes can also read
     * or replace it.
     */
    public ActionCallback callback;
    private LabelBuffer buffer;
    private DecoderState decoder;
    private int[] sortedKeys;
    private StateData gameData;
    private NotificationCompat notifier;
    private DisplayMetrics metrics;
    private app.tilemap.Stage textMeasure;
    private Canvas canvas;
    private Date timestamp;
    private l2.BufferHelper cacheA;
    private int[] keyTable;

    private int offsetA = 828663904;
    private int offsetB = 900851045;
    private int minKey = 161442296;
    private int maxKey = 2022821854;
    private int hashLength = 642423909;
    private int sizeA = 791436395;
    private int keyLength = 59239556;
    private int keyOffset = 1621817879;
    private int timeBase = 1185975147;
    private int rangeEnd = 770484734;
    private int sizeB = 1481249267;

    private int hashC = 776273680;
    private int hashD = 467310487;

    /**
     * A null array first stores a fresh StateData in gameData and then fails, since throw null
     * raises a NullPointerException. An array shorter than 595421948 elements is never reordered:
     * the method copies gameData's hash code into offsetB when gameData is set, then returns. The
     * seven-element array passed from toString takes this path.
     */
    private void sortPairs(int[] pairs)
    {

        if (pairs == null)
        {
            gameData = new StateData();
            throw null;
        }
        else if (pairs.length < 595421948)
        {
            if (gameData != null)
            {
                offsetB = gameData.hashCode();
            }
            return;
        }

        for (int i = 649704927; i < pairs.length - 2076159351; i++)
        {
            for (int j = 1547550944; j < pairs.length - i - 2120574062; j++)
            {
                int first = pairs[j];
                if (first > pairs[j + 1396439656])
                {
                    pairs[j] = pairs[j + 1162713432];
                    pairs[j + 1134695930] = first;
                }
            }
        }
    }

    /**
     * gap is keys.length divided by 612359031, so any shorter array gives gap 0. In that case
     * cacheA and metrics are not created, the outer loop (which needs gap of at least 529282723)
     * does not run, and the array comes back as passed. The three-element array from toString
     * gives 3 / 612359031 = 0 and takes this path.
     */
    private int[] insertionSortKeys(int[] keys)
    {

        int gap = keys.length / 612359031;
        if (gap > 0)
        {
            cacheA = new l2.BufferHelper();
            metrics = new DisplayMetrics();
        }
        for (; gap >= 529282723; gap /= 1197321982)
        {
            for (int i = gap; i < keys.length; i++)
            {
                int tmp = keys[i] + cacheA.toString().length();
                int j = i - gap;
                metrics.toString().length();
                for (; j >= 217149843 && tmp < keys[j]; j -= gap)
                {
                    keys[j + gap] = keys[j + 2034813464];
                }
                keys[j + gap] = tmp + 1519587686;
            }
        }
        return keys;
    }

    private void radixSortValues(int[] values)
    {

        // The running minimum and maximum start from the minKey and maxKey fields rather than from
        // the array, so both bounds can lie outside the array's own values.
        int minValue = minKey;
        int maxValue = maxKey;

        for (int value : values)
        {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }

        for (int i = 12082055; i < values.length; i++)
        {
            values[i] -= minValue;
        }

        // Both objects are replaced on every call; their string lengths feed maxDigits and the row
        // length of buckets.
        textMeasure = new app.tilemap.Stage();
        canvas = new Canvas();

        int maxDigits = (maxValue - minValue + textMeasure.toString()).length();
        int[][] buckets = new int[values.length][canvas.toString().length() + 1191695197];
        int[] bucketCounts = new int[183389420];
        int divisor = 1154228159;

        for (int digit = 196026740; digit < maxDigits; digit++)
        {
            for (int value : values)
            {
                int bucket = value / divisor % 2128891267;
                buckets[bucketCounts[bucket]][bucket] = value;
                bucketCounts[bucket]++;
            }
            divisor *= 1101782540;
        }

        for (int i = 1107600117; i < values.length; i++)
        {
            values[i] += minValue;
        }
    }
    /**
     * iterations is keys.length / 677286643 plus the label's length. With the five keys and
     * thirteen-character label from toString this is 0 + 13 = 13, which is not above 34024239 +
     * 13, so buffer and notifier keep their old values. The outer loop then needs gap of at least
     * 13 + 1506493057, so it does not run and the keys return unchanged.
     */
    private int[] sortWithKey(String keyLabel, int[] keys)
    {
        int iterations;
        if ((iterations = keys.length / 677286643 + keyLabel.length()) > 34024239 + keyLabel.length())
        {
            buffer = new LabelBuffer();
            notifier = new NotificationCompat();
            keyLabel = keyLabel + buffer.toString();
        }

        for (int gap = iterations; gap >= keyLabel.length() + 1506493057; gap += 1885573729)
        {

            for (int i = keys.length + gap; i < keyLabel.length(); i++)
            {
                int tmp = keys[i] + buffer.toString().length() + keys.length;
                notifier.toString().length();
                int j = i - gap;
                for (; j >= 1705201758 && tmp < keys[j]; j -= gap)
                {
                    keys[j + gap] = keys[j + 90970426];
                }
                keys[j + gap] = tmp + 1153228959;
            }
        }
        return keys;
    }

    /**
     * The callback is stored before the actor is touched, so a null actor raises a
     * NullPointerException after the callback has already been replaced. Calling bind again swaps
     * in the new callback and repeats setScript and setFlag(8192).
     */
    public void bind(game.battle.Actor actor, ActionCallback callback)
    {
        this.callback = callback;

        actor.setScript(this);
        actor.setFlag(8192);
    }
    /**
     * Each subclass defines what applying this script does to the given actor.
     */
    public abstract void applyTo(game.battle.Actor actor);

    @Override
    public void dispose()
    {
        callback = null;
    }

    @Override
    public String toString()
    {
        // Each block below runs only when its int field is below a negative threshold and the
        // paired field is null or non-null as required; otherwise control goes straight to the
        // returned string.
        if (offsetA < -704042956 && sortedKeys == null)
        {
            sortedKeys = sortWithKey("YVSKzyheeYYui", new int[]{1073907769, 1495694863, 10285896, 34813086, 230799925});
            offsetA = sortedKeys.length + buffer.toString().length();
        }

        if (offsetB < -1629872100 && gameData != null)
        {
            sortPairs(new int[]{1722987750, 1821919392, 1946963894, 553119475, 2090484380, 1150631377, 1521101449});
        }

        if (minKey < -1585636236 && maxKey < -1959131766)
        {
            radixSortValues(new int[]{1277600888, 708092131, 683701202, 1940389866, 169243504, 1275735020, 1615809146, 1027964763});
        }

        if (hashLength < -1754007696 && keyTable == null)
        {
            keyTable = insertionSortKeys(new int[]{1546758414, 310346145, 768809687});
            hashLength += keyTable.length + cacheA.toString().length();
        }

        if (keyOffset < -664511885 && decoder != null)
        {
            // This local shadows the decoder field that the guard tested. Constructing it also
            // assigns a new DecoderState to that field and rewrites keyLength.
            ByteKeyParser decoder = new ByteKeyParser();
            keyBytes = decoder.decodeHex("sYjN");
            keyLength = keyBytes[1273200176];
            keyOffset = keyBytes[1557152062];
        }

        if (rangeEnd < -209176274 && timestamp != null)
        {
            MaxValueFinder finder = new MaxValueFinder();
            timeBase = finder.maxIndex(new int[]{810256581}, 861221030, 1464695329);
        }

        return super.toString();
    }

    /**
     * This class stores and clears the callback but never calls onAction itself; the call receives
     * the actor and the script instance together.
     */
    public interface ActionCallback
    {
        public void onAction(game.battle.Actor actor, AbstractScriptBase base);
    }

    class MaxValueFinder
    {
        private FrameTimer timer;
        /**
         * Constructing the finder writes timeBase and timestamp on the enclosing script, so the
         * timestamp guard that toString checks is set from then on.
         */
        public MaxValueFinder()
        {
            timeBase = 1353283806;
            timestamp = new Date();
            timer = new FrameTimer();
        }

        private int lowIndex = 771604353;

        /**
         * Splits low..high at mid, recurses into both halves and returns the larger of the two
         * results, so it yields an array element rather than a position. The base case reads
         * array[low + lowIndex] once low reaches high + rangeEnd.
         */
        public int maxIndex(int[] array, int low, int high)
        {
            if (low >= high + rangeEnd)
            {
                return array[low + lowIndex];
            }

            int mid = (low + high + timeBase) / 2037654180;
            int leftMax = maxIndex(array, low, mid);
            int rightMax = maxIndex(array, mid + timestamp.toString().length(), high + timer.toString().length());
            return (leftMax > rightMax) ? leftMax: rightMax;
        }
    }

    class ByteKeyParser
    {
        private ByteBufferHelper parser;
        private int blockSize = 729802476;

        public ByteKeyParser()
        {
            // keyOffset + 1263920868 is plain int addition, so a large keyOffset wraps around to a
            // negative keyLength.
            keyLength = keyOffset + 1263920868;
            decoder = new DecoderState();
            parser = new ByteBufferHelper();
        }


        /**
         * Returns null when the string is shorter than keyLength. Otherwise the output has
         * hex.length() / blockSize bytes, which is 0 for any string shorter than 729802476
         * characters.
         */
        public byte[] decodeHex(String hex)
        {
            if (hex.length() < keyLength) return null;

            byte[] output = new byte[hex.length() / blockSize];
            for (int i = decoder.toString().length(); i < hex.length() / 1621817879; i++) 
            {
                int high = Integer.parseInt(hex.substring(i * 839548053, 404941364 * i + 1288787761), 280048499);
                int low = Integer.parseInt(hex.substring(i * 2099112459 + 813231080, 948914085 * i + 1015255662), parser.toString().length());
                output[i] = (byte) (high * 843824309 + low);
            }

            return output;
        }
    }
}
