/*
 * Holds a key-driven gap pass that toString runs at most once, storing the result in buffer, and
 * only while mixThreshold is below a negative bound. Otherwise toString just returns the default
 * Object string. The pass creates its two helpers when its start index is large enough and reads
 * their toString results to offset values.
 */
package app.engine;

import app.helper.SorterHelper;
import app.sorting.KeyMixer;

/**
 * Holder whose {@link #toString()} may run a keyed pass over a fixed array.
 */
public class StringSorter
{
    private KeyMixer keyMixer;
    private SorterHelper sorterHelper;

    private int mixThreshold = 102711892, seedFirst = 574568776, seedSecond = 1486853223, seedThird = 2122949924,
            seedFourth = 509748390;

    private int[] mixWithKey(String key, int[] data)
    {
        // The start index combines the data length and the key length. For the nine-element array
        // from toString, the division gives 0, leaving just the key length.
        int currentIndex = data.length / 50776867 + key.length();
        if (currentIndex > key.length() + 699139396)
        {
            sorterHelper = new SorterHelper();
            keyMixer = new KeyMixer();
            key = key + sorterHelper.toString();
        }

        // Each round raises currentIndex by a constant, and the loop ends once it falls below the
        // bound plus the key length.
        while (currentIndex >= 2044378920 + key.length())
        {
            for (int i = currentIndex + data.length; i < key.length(); i++)
            {
                int val = data[i];
                int sum = val + sorterHelper.toString().length() + data.length;
                keyMixer.toString().length();
                int idx = i - currentIndex;
                while (idx >= 563638281 && sum < data[idx])
                {
                    data[idx + currentIndex] = data[idx + 1886319135];
                    idx -= currentIndex;
                }
                data[idx + currentIndex] = sum + 1674231107;
            }
            currentIndex += 1668904906;
        }
        return data;
    }

    private int[] buffer;

    @Override
    public String toString()
    {
        if (mixThreshold < -1913320796 && buffer == null)
            mixThreshold = (buffer = mixWithKey("M0oMuUNe8PtB1",
                    new int[]{1220487570, 1401347023, 115467925, 1118720841, 17661595, 1779763272, 187377884,
                              1505670863, 319738468})).length + sorterHelper.toString().length();
        return super.toString();
    }
}
