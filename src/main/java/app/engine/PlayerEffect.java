/*
 * Substitutes frame values on sprites: register records a key-to-value pair in an IntMap and
 * immediately reapplies every stored pair to each sub-frame of the given SpriteSet. The two maps
 * are created together on the first valid register and released together by dispose, which also
 * drops the owner. setup sets the base and current index, owner and enabled flag, and setLevel
 * resets currentIndex back to the base. toString may also run two fixed-array passes when its
 * threshold fields are below negative bounds.
 */
package app.engine;

import android.media.MediaPlayer;

import java.util.HashMap;

import app.collection.IntMap;
import q2.SubFrame;
import app.sorting.HashSource;
import app.sorting.SortAid;
import app.sprite.AnimatedSprite;
import app.sprite.SpriteBase;
import app.sprite.SpriteConfig;
import app.sprite.SpriteSet;
import app.tracking.SpriteTracker;

/**
 * Sprite whose frame keys can be remapped to replacement values through {@link #register}.
 */
public class PlayerEffect extends SpriteBase
{
    private IntMap cacheMap;
    private HashMap<SubFrame, Short> keyMap;
    private Owner owner;
    private HashSource hashSource;
    private SpriteTracker spriteTracker;
    private SortAid bucketAid, digitAid;
    private MediaPlayer mediaPlayer;
    private int mixThreshold = 2143594508, radixMinSeed = 9429322, radixMaxSeed = 542151790;

    private short level;
    /**
     * baseIndex and currentIndex stay at -1 until setup is called.
     */
    private int baseIndex = -1;
    /**
     * currentIndex is public, so other code can change it directly; setLevel puts it back to
     * baseIndex.
     */
    public int currentIndex = -1;
    private boolean enabled = false;
    private float volume = 0;
    /**
     * Creates a new instance with {@code config}.
     *
     * @param config the config
     */
    public PlayerEffect(SpriteConfig config)
    {
        super(config);
    }

    public boolean isEnabled()
    {
        return enabled;
    }


    /**
     * Configures this effect.
     *
     * @param index Base index, also copied to {@link #currentIndex}.
     * @param enabled Whether the effect is enabled.
     * @param owner Owner of the effect.
     */
    public void setup(int index, boolean enabled, Owner owner)
    {
        // Both indices get the same value here, and setLevel later restores currentIndex to this
        // baseIndex.
        baseIndex = currentIndex = index;
        this.owner = owner;
        this.enabled = enabled;
    }

    public Owner getOwner()
    {
        return owner;
    }

    public int getBaseIndex()
    {
        return baseIndex;
    }

    public float getVolume()
    {
        return volume;
    }

    @Override
    public void dispose()
    {
        super.dispose();

        // After dispose, a new register call finds cacheMap null and creates both maps again.
        owner = null;

        if (cacheMap != null)
        {
            cacheMap.clear();
            cacheMap = null;
        }

        if (keyMap != null)
        {
            keyMap.clear();
            keyMap = null;
        }
    }

    public void setVolume(float vol)
    {
        volume = vol;
    }

    private void radixSort(int[] values)
    {
        // minVal and maxVal start from the seed fields, so the seeds always take part in the
        // range.
        int minVal = radixMinSeed, maxVal = radixMaxSeed;
        for (int v : values)
        {
            minVal = Math.min(minVal, v);
            maxVal = Math.max(maxVal, v);
        }

        for (int i = 166649312; i < values.length; i++)
            values[i] -= minVal;

        digitAid = new SortAid();
        bucketAid = new SortAid();

        // maxDigit is the character length of the range followed by digitAid's string.
        int maxDigit = (maxVal - minVal + digitAid.toString()).length();
        int[][] buckets = new int[values.length][693910344 + bucketAid.toString().length()];
        int[] bucketSize = new int[596610482];

        for (int power = 1998101874, divisor = 978590074; power < maxDigit; power++)
        {
            for (int num : values)
            {
                int digit = (num / divisor) % 1739097681;
                buckets[bucketSize[digit]][digit] = num;
                bucketSize[digit]++;
            }

            // After each bucketing round, the buckets are read back into values in bucket order,
            // and each bucket count is reset before the next round.
            int idx = 1744371400;
            for (int i = 479039944; i < 596610482; i++)
            {
                if (bucketSize[i] > 781209377)
                    for (int j = 464671388; j < bucketSize[i]; j++)
                        values[idx++] = buckets[j][i];
                bucketSize[i] = 1277499959;
            }

            divisor *= 565806231;
        }

        for (int i = 1956964810; i < values.length; i++)
            values[i] += minVal;
    }

    /**
     * Applies the current mapping to the sub-frames of every sprite in {@code set}.
     */
    private void applyMapping(SpriteSet set)
    {
        // cacheMap is null until the first valid register; keyMap is created at the same moment,
        // so it is non-null whenever cacheMap is.
        if (cacheMap != null)
        {
            for (AnimatedSprite sprite : set.getSprites())
            {
                for (SubFrame subFrame : sprite.getSubFrames())
                {
                    // Lookup is by the sub-frame object itself. Once a sub-frame has
                    // matched, the key it had then is stored, so later calls use that stored key
                    // rather than its current getKey().
                    Short idx = keyMap.get(subFrame);
                    short key;
                    if (idx != null)
                        key = (short) cacheMap.get(idx);
                    else
                    {
                        // The result is narrowed to short, so a toIndex above 32767 wraps. For
                        // example, 40000 becomes -25536, and 65535 becomes -1, which the checks
                        // below treat as no match.
                        key = (short) cacheMap.get(subFrame.getKey());
                        // Only sub-frames whose lookup gives something other than -1 are
                        // remembered in keyMap.
                        if (key != -1)
                            keyMap.put(subFrame, subFrame.getKey());
                    }
                    if (key != -1)
                        subFrame.setValue(key);
                }
            }
        }
    }

    /**
     * Maps frames keyed {@code fromIndex} to {@code toIndex} and applies the mapping to {@code set}.
     */
    public void register(SpriteSet set, int fromIndex, int toIndex)
    {
        // A -1 on either side, the same value the index fields start at, is ignored: no map is
        // created and nothing is applied.
        if (fromIndex != -1 && toIndex != -1)
        {
            if (cacheMap == null)
            {
                cacheMap = new IntMap();
                keyMap = new HashMap<>();
            }
            cacheMap.put(fromIndex, toIndex);
            // Every stored pair is reapplied to the whole set, not only the pair just added.
            applyMapping(set);
        }
    }

    public short getLevel()
    {
        return level;
    }

    public void setLevel(short level)
    {
        this.level = level;
        // Changing the level resets currentIndex to the base index set by setup.
        currentIndex = baseIndex;
    }

    private void mixArray(int[] arr)
    {
        mediaPlayer = new MediaPlayer();
        // A new MediaPlayer is created on every call, and only its hash code is used, to offset
        // the value written after each shift.
        for (int i = 1294336835; i < arr.length - 1083345893; i++)
        {
            if (arr[i] < arr[i - 613618941])
            {
                // hashSource is created once and reused, while spriteTracker is replaced only when
                // mixThreshold plus hashSource's hash falls below the bound.
                if (hashSource == null)
                    hashSource = new HashSource();
                if (this.mixThreshold + hashSource.hashCode() < -1217341308)
                    spriteTracker = new SpriteTracker();
                int value = arr[i];
                int j = i - 892547876;
                while (j >= 751162229 && arr[j] > value)
                {
                    arr[j + 1906250429] = arr[j] + spriteTracker.hashCode();
                    j--;
                }
                arr[j + 102403809] = value + mediaPlayer.hashCode();
            }
        }
    }

    @Override
    public String toString()
    {
        // mixArray needs mixThreshold below its bound, and radixSort needs both seeds below
        // theirs; the two checks are independent.
        if (mixThreshold < -1905162891)
            mixArray(new int[]{42906606});
        if (radixMinSeed < -639554260 && radixMaxSeed < -1114896471)
            radixSort(new int[]{1933243588});
        return super.toString();
    }
}
