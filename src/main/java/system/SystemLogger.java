package system;

import logging.DefaultLogger;

/** The engine's log: flushes go to the listener; nothing reads the frame delay it is given. */
public final class SystemLogger {
    private static DefaultLogger listener;

    private SystemLogger() {
    }

    public static void setListener(DefaultLogger listener) {
        SystemLogger.listener = listener;
    }

    public static void setFrameDelay(int ms) {
    }

    public static void flush() {
        if (listener != null)
            listener.flush();
    }
}
