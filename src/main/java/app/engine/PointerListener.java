package app.engine;

public class PointerListener {
}
