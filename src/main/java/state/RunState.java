package state;

import graphics.Canvas2;

/**
 * State 0: the game runs. Each frame the scene moves its actors and tries their triggers through
 * the ScriptRunner (a trigger that fires moves the game to state 1), then the map scrolls; paint
 * draws the scene.
 */
public class RunState extends SceneContext {
    @Override
    public void update() {
        if (scene != null)
            scene.update();
    }

    @Override
    public void paint(Canvas2 g) {
        paintScene(g);
    }
}
