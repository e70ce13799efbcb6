package handlers;

import com.badlogic.gdx.InputProcessor;

/**
 * An input handler registered on the game view; it sees input before the view's own handling.
 */
public interface EventHandler extends InputProcessor {
}
