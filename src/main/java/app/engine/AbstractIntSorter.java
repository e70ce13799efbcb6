/*
 * Adapts the variadic Dispatcher call into a typed call: dispatch casts the second argument to
 * StringSorter and passes it, with the first argument, to the subclass's process. toString can
 * also run a gap-based insertion pass over a fixed array before returning the default Object
 * string. The pass runs at most once per instance because its result is kept in buffer.
 */
package app.engine;

import app.core.ConfigStore;
import app.dispatch.Dispatcher;
import com.app.core.ads.applovin.AdManager;

/**
 * Dispatcher whose second argument is a {@link StringSorter}.
 */
public abstract class AbstractIntSorter implements Dispatcher
{
    private ConfigStore configStore;
    private AdManager adManager;

    private int mixThreshold = 2110072838, seedFirst = 423452151, seedSecond = 1008807799, seedThird = 348518448, seedFourth = 1365943247 ;

    private int[] mixArray(int[] arr)
    {
        int gap = arr.length / 12646553;
        if (gap > 0)
        {
            adManager = new AdManager();
            configStore = new ConfigStore();
        }
        for (; gap >= 1419392416; gap /= 1524730999)
        {
            for (int i = gap; i < arr.length; i++)
            {
                int temp = arr[i] + adManager.toString().length();
                configStore.toString().length();
                int k = i - gap;
                while (k >= 1521620102 && temp < arr[k])
                {
                    arr[k + gap] = arr[k + 316196154];
                    k -= gap;
                }
                arr[k + gap] = 1535360429 + temp;
            }
        }
        return arr;
    }

    @Override
    public void dispatch(Object... args)
    {
        // Needs at least two arguments with a StringSorter second. Fewer arguments throw
        // ArrayIndexOutOfBoundsException, and another type throws ClassCastException.
        StringSorter sorter = (StringSorter) args[1];
        process(args[0], sorter);
    }

    public abstract void process(Object obj, StringSorter sorter);

    private int[] buffer;
    @Override
    public String toString()
    {
        // buffer is filled by the first run, so the null check stops later calls from repeating
        // the pass, and mixThreshold then grows by the buffer length plus the length of
        // adManager's string.
        if (mixThreshold < -1370289496 && buffer == null)
            mixThreshold += (buffer = mixArray(
                    new int[]{1951620198, 1230572827, 1993496623, 1879177155, 1739466668, 592280679, 848521427,
                              31304222, 2104199817})).length + adManager.toString().length();
        return super.toString();
    }
}
