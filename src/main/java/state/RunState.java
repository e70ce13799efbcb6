package state;

import java.util.ArrayList;

import app.playback.ScriptRunner;
import game.battle.Actor;
import game.core.GameManager;
import graphics.Canvas2;

/**
 * State 0: the game runs. Each frame the actors' triggers are tried through the ScriptRunner (a
 * trigger that fires moves the game to state 1), then the map scrolls; paint draws the map.
 */
public class RunState extends SceneContext {
    @Override
    public void update() {
        if (scene == null)
            return;
        GameManager gm = manager();
        ScriptRunner runner = gm.getScriptAddin();
        if (runner != null) {
            for (Actor actor : new ArrayList<>(scene.getActorList())) {
                if (actor.getFrames() == null)
                    continue;
                runner.runScript(actor);
                if (!gm.isInStateGameRun())
                    return;
            }
        }
        scene.getViewport().update();
    }

    @Override
    public void paint(Canvas2 g) {
        paintScene(g);
    }
}
