package app.config2;

/** A task whose progress value is kept in the game archive. */
public interface TaskEntry {
    short getValue();

    void setValue(short value);
}
