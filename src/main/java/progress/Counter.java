package progress;

/** A per-scene counter. */
public class Counter {
    public void reset() {
    }

    public void dispose() {
    }
}
