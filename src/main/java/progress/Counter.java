package progress;

/** A per-scene counter. */
public class Counter {
    private int value;

    public void reset() {
        value = 0;
    }

    public void dispose() {
        value = 0;
    }
}
