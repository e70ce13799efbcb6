package graphics;

/** An effect a sprite starts when it becomes the sprite's current effect. */
public interface Effect {
    void start();
}
