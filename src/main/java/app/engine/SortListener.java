package app.engine;

/** Listener of a form's focus and show events. */
public abstract class SortListener {
    public abstract void onEvent(Object sender, SortEngine engine);
}
