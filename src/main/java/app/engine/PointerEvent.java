package app.engine;

public class PointerEvent {
}
