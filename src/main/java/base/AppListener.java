package base;

/**
 * The exit-game listener a script hands to the host (GameManager.setExitGameCallback); the
 * script's function values extend it.
 */
public class AppListener {
}
