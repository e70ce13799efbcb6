package state;

import app.playback.ScriptRunner;
import game.core.GameManager;
import graphics.Canvas2;

/**
 * State 1: a script runs. Each frame steps it with ScriptRunner.runNext; when it ends, the
 * state parked in GameManager.pendingScene comes back. The scene is painted, not updated.
 */
public class SwitchSceneState extends SceneContext {
    @Override
    public void update() {
        GameManager gm = manager();
        ScriptRunner runner = gm.getScriptAddin();
        if (runner == null || runner.runNext())
            gm.switchScene(gm.pendingScene, 0, 0);
    }

    @Override
    public void paint(Canvas2 g) {
        paintScene(g);
    }
}
