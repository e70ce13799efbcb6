package app.events;

/** Passes events raised by scripts (a mode and an index) to the one listener, if any. */
public class Emitter {
    public interface Listener {
        void onEvent(byte mode, short index);
    }

    private static Listener listener;

    public static void setListener(Listener l) {
        listener = l;
    }

    public static void emit(byte mode, short index) {
        Listener l = listener;
        if (l != null) {
            l.onEvent(mode, index);
        }
    }
}
