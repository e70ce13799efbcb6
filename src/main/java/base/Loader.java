package base;

/**
 * Work the game view runs once on the render thread when it is created.
 */
public interface Loader {
    void load();
}
