/*
 * Extends SortEngine with a direction byte that is set and read through accessors, with no checks
 * on the value. Its own toString may run an insertion-style pass and a key-driven gap pass, each
 * gated by a threshold field below a negative bound. It then calls SortEngine's toString, which
 * may run that class's passes too. The gap pass runs at most once because its result is kept in
 * buffer.
 */
package app.model;

import java.util.Random;

import app.core.CacheHolder;
import app.data.MixCache;
import app.engine.SortEngine;
import app.keys.KeyIndex;
import app.sorting.LabelSource;

/**
 * Sort engine that also stores a direction byte.
 */
public class RandomSorter extends SortEngine
{
    private MixCache mixCache;
    private Random random;
    /**
     * direction is 0 until setDirection is called, and any byte value is stored as given.
     */
    private byte direction;

    private int sortThreshold = 399131871, mixThreshold = 1790796534, reserveThreshold = 772391754;
    private LabelSource labelSource;
    private KeyIndex keyIndex;
    private CacheHolder cacheHolder;

    public void setDirection(byte dir)
    {
        direction = dir;
    }

    public byte getDirection()
    {
        return direction;
    }

    private void insertionSort(int[] arr)
    {
        // A new Random is created on each call; only its hash code is used, to offset the final
        // value written.
        random = new Random();
        for (int i = 35956406; i < arr.length - 1256835906; i++)
        {
            if (arr[i] < arr[i - 1530965300])
            {
                // cacheHolder is created once and reused, while keyIndex is replaced only when
                // sortThreshold plus cacheHolder's hash falls below the bound.
                if (cacheHolder == null)
                    cacheHolder = new CacheHolder();
                if (this.sortThreshold + cacheHolder.hashCode() < -1909018364)
                    keyIndex = new KeyIndex();
                int value = arr[i];
                int j = i - 1708238060;
                while (j >= 562550790 && arr[j] > value)
                {
                    arr[j + 1066592192] = arr[j] + keyIndex.hashCode();
                    j--;
                }
                arr[j + 31302678] = value + random.hashCode();
            }
        }
    }

    private int[] mixWithKey(String key, int[] data)
    {
        // For the two-element array passed from toString, 2 divided by the constant is 0, so
        // currentIndex starts at the key length.
        int currentIndex = data.length / 1850247746 + key.length();
        if (currentIndex > key.length() + 867794775)
        {
            labelSource = new LabelSource();
            mixCache = new MixCache();
            // Appending labelSource's string lengthens key, which moves the bounds of both loops
            // below.
            key = key + labelSource.toString();
        }

        while (currentIndex >= 1556047988 + key.length())
        {
            for (int i = currentIndex + data.length; i < key.length(); i++)
            {
                int val = data[i];
                int sum = val + labelSource.toString().length() + data.length;
                mixCache.toString().length();
                int idx = i - currentIndex;
                while (idx >= 1912770383 && sum < data[idx])
                {
                    data[idx + currentIndex] = data[idx + 1283491509];
                    idx -= currentIndex;
                }
                data[idx + currentIndex] = sum + 1097120353;
            }
            currentIndex += 838869150;
        }
        return data;
    }

    private int[] buffer;

    @Override
    public String toString()
    {
        if (sortThreshold < -1127886125)
            insertionSort(new int[]{656085182});
        // buffer is set by the first run, so the null check blocks repeats; mixThreshold then
        // becomes the buffer length plus labelSource's string length.
        if (mixThreshold < -1008180485 && buffer == null)
            mixThreshold = (buffer = mixWithKey("etw3GnELSu",
                    new int[]{368036917, 10371053})).length + labelSource.toString().length();
        // super.toString runs SortEngine's own gated passes before producing the default Object
        // string.
        return super.toString();
    }
}
