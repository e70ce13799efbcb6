package app.engine;

/** Listener of a form's update event. */
public interface SortTaskListener {
    void onResult(Object sender, SortResult result);
}
