package app.engine;

public class UiTextTarget {
}
