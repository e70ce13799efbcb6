package app.config2;

/** A variable that records read and rewrite by index. */
public interface ValueEntry {
    int getValue();

    void setValue(int value);
}
