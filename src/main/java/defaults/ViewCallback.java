package defaults;

import app.playback.Matcher;
import app.playback.Scene;
import game.core.Config;

/**
 * Lets a trigger through when its condition label equals the script runner's mode (0: nothing in the game
 * sets another, so the shipped triggers have label 0).
 */
public class ViewCallback implements Matcher {
    @Override
    public boolean matches(int conditionLabel, Scene context) {
        return conditionLabel == Config.getInstance().getScriptAddin().getMode();
    }
}
