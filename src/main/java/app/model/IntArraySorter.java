/*
 * A ModelHelper that reports itself as never a container and clones by building a fresh
 * IntArraySorter and passing this instance to its copyFrom. toString may run an insertion-style
 * pass and a key-driven gap pass before deferring to ModelHelper's toString, each gated by its
 * threshold field being below a negative bound. The gap pass runs at most once because its result
 * is kept in buffer.
 */
package app.model;

import app.core.Cache;
import app.engine.KeyHolder;
import app.sorting.ExtraHelper;
import app.sorting.StringHelper;
import app.util.Counter;

/**
 * Model element that is never a container; clones copy their state from the original.
 */
public class IntArraySorter extends ModelHelper
{
    private KeyHolder keyHelper;
    private ExtraHelper hashHelper;
    private StringHelper stringHelper;
    private Counter mixHelper;
    private Cache cache;
    private int sortThreshold = 615351109, mixThreshold = 1984283247, reserveThreshold = 412804617;

    /** Insertion-style pass over {@code arr} using fixed offsets. */
    private void insertionSort(int[] arr)
    {
        // keyHelper is replaced on every call, and its hash code offsets the value written back
        // after shifting.
        keyHelper = new KeyHolder();
        for (int i = 463780371; i < arr.length - 1366502219; i++)
        {
            if (arr[i] < arr[i - 644869084])
            {
                // cache is created once and reused, while hashHelper is replaced only when
                // sortThreshold plus cache's hash falls below the bound.
                if (cache == null)
                    cache = new Cache();
                if (this.sortThreshold + cache.hashCode() < -2109201155)
                    hashHelper = new ExtraHelper();
                int value = arr[i];
                int j = i - 231266174;
                while (j >= 2123989615 && arr[j] > value)
                {
                    arr[j + 1471153813] = arr[j] + hashHelper.hashCode();
                    j--;
                }
                arr[j + 393166682] = value + keyHelper.hashCode();
            }
        }
    }

    /** Gap-based pass over {@code data} whose bounds depend on the length of {@code key}. */
    private int[] mixWithKey(String key, int[] data)
    {
        // For the six-element array from toString, 6 divided by the constant is 0, so currentIndex
        // starts at the key length.
        int currentIndex = data.length / 1659585237 + key.length();
        if (currentIndex > key.length() + 93171692)
        {
            stringHelper = new StringHelper();
            mixHelper = new Counter();
            // Appending stringHelper's string lengthens key, which shifts the bounds of both loops
            // that follow.
            key = key + stringHelper.toString();
        }

        while (currentIndex >= 731084886 + key.length())
        {
            for (int i = currentIndex + data.length; i < key.length(); i++)
            {
                int val = data[i];
                int sum = val + stringHelper.toString().length() + data.length;
                mixHelper.toString().length();
                int idx = i - currentIndex;
                while (idx >= 418250118 && sum < data[idx])
                {
                    data[idx + currentIndex] = data[idx + 641478267];
                    idx -= currentIndex;
                }
                data[idx + currentIndex] = sum + 629922854;
            }
            currentIndex += 580269354;
        }
        return data;
    }

    @Override
    public Object clone()
    {
        // Building the copy as an IntArraySorter keeps the clone's runtime type; this instance is
        // then handed to the copy's copyFrom.
        ModelHelper clone = new IntArraySorter();
        clone.copyFrom(this);
        return clone;
    }

    @Override
    public boolean isContainer()
    {
        return false;
    }

    private int[] buffer;

    @Override
    public String toString()
    {
        // The insertion pass can repeat on every toString call while its guard holds; only the gap
        // pass is limited by buffer.
        if (sortThreshold < -557355170)
            insertionSort(new int[]{1433642065, 612092965, 152054276});
        if (mixThreshold < -928411487 && buffer == null)
            mixThreshold = (buffer = mixWithKey("IzdW3A",
                    new int[]{1973442042, 1204257015, 710090832, 921181365, 458811140, 787920474})).length + stringHelper.toString().length();
        return super.toString();
    }
}
