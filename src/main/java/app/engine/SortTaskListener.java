package app.engine;

public class SortTaskListener {
}
