package system;

import java.util.HashMap;
import java.util.Map;

/** Process-wide engine state: a shared object cache, the frame start time, volume and system mode. */
public final class SystemHelper {
    private static final Map<Object, Object> cache = new HashMap<>();
    private static long frameStart;
    private static int volume = 100;
    private static int mode;

    private SystemHelper() {
    }

    public static void init() {
        clearCache();
        frameStart = System.currentTimeMillis();
    }

    public static synchronized void clearCache() {
        cache.clear();
    }

    public static synchronized Object getCached(Object key) {
        return cache.get(key);
    }

    public static synchronized void putCached(Object key, Object value) {
        cache.put(key, value);
    }

    public static void flushLog() {
        SystemLogger.flush();
    }

    public static void beginFrame() {
        frameStart = System.currentTimeMillis();
    }

    public static long getFrameStart() {
        return frameStart;
    }

    public static void setVolume(int vol) {
        volume = vol;
    }

    public static int getVolume() {
        return volume;
    }

    public static void setMode(int m) {
        mode = m;
    }

    public static int getMode() {
        return mode;
    }
}
