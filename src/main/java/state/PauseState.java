package state;

import graphics.Canvas2;

/** The game paused: the scene is painted as it is and not updated. */
public class PauseState extends SceneContext {
    @Override
    public void paint(Canvas2 g) {
        paintScene(g);
    }
}
