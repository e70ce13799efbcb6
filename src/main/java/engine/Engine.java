package engine;

public class Engine {
}
