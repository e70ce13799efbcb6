package app.engine;

/** Argument of a form's update event. */
public class SortResult {
}
