package system;

import logging.DefaultLogger;

/** The engine's log: lines go to the listener; the frame delay is kept for timing lines. */
public final class SystemLogger {
    private static DefaultLogger listener;
    private static int frameDelay;

    private SystemLogger() {
    }

    public static void setListener(DefaultLogger l) {
        listener = l;
    }

    public static void setFrameDelay(int ms) {
        frameDelay = ms;
    }

    public static int getFrameDelay() {
        return frameDelay;
    }

    public static void log(String line) {
        if (listener != null)
            listener.log(line);
    }

    public static void flush() {
        if (listener != null)
            listener.flush();
    }
}
