package state;

import app.save.Scene;
import game.core.Config;
import game.core.GameManager;
import graphics.Canvas2;
import lifecycle.PromoContract;

/**
 * One of GameManager's twelve states. The current state is updated and painted each frame;
 * enter and leave run on a switch; every state is told of each new scene.
 */
public abstract class SceneContext implements PromoContract {
    protected Scene scene;

    protected GameManager manager() {
        return Config.getInstance();
    }

    public void enter() {
    }

    public void leave() {
    }

    public void update() {
    }

    public void paint(Canvas2 g) {
    }

    /** Draws the scene's map at its scroll position. */
    protected void paintScene(Canvas2 g) {
        if (scene != null)
            scene.paint(g);
    }

    public void onSceneChanged(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    @Override
    public void dispose() {
        scene = null;
    }
}
