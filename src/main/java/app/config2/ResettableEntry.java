package app.config2;

/** An entry that GameManager resets by type: 1 and 4 on a new game, 2 and 5 always. */
public interface ResettableEntry {
    byte getResetType();

    void reset();
}
