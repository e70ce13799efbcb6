package app.engine;

public class Timer {
}
