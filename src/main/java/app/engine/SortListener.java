package app.engine;

public class SortListener {
}
