package app.engine;

public class SortResult {
}
