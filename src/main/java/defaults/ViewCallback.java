package defaults;

import app.playback.Matcher;
import app.playback.Scene;
import game.core.Config;

/**
 * Lets a trigger through when its condition label equals the script runner's current mode (0 while the
 * scene runs normally; a caller that scans the actors for another event sets the runner's mode first).
 */
public class ViewCallback implements Matcher {
    @Override
    public boolean matches(int conditionLabel, Scene context) {
        return conditionLabel == Config.getInstance().getScriptAddin().getMode();
    }
}
