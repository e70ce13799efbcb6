package system;

/**
 * Process-wide engine calls GameManager makes: start, cache clearing, log flushing, frame start,
 * volume and system mode. No shared cache exists and nothing reads the frame start, volume or
 * mode, so only the log flush does anything.
 */
public final class SystemHelper {
    private SystemHelper() {
    }

    public static void init() {
    }

    public static void clearCache() {
    }

    public static void flushLog() {
        SystemLogger.flush();
    }

    public static void beginFrame() {
    }

    public static void setVolume(int vol) {
    }

    public static void setMode(int mode) {
    }
}
