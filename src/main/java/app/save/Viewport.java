package app.save;

import app.progress.ProgressState;
import app.tilemap.TileMap;
import game.battle.ActorEntry;

/** The view of a scene on its map: the view size, and the camera that follows the current hero. */
public class Viewport {
    private final Scene scene;
    private final ProgressState progress = new ProgressState();

    Viewport(Scene scene) {
        this.scene = scene;
    }

    public void setBounds(int width, int height, int left, int bottom) {
        TileMap map = scene.getMapData();
        if (map != null) {
            map.setViewport(width, height, left, bottom);
        }
    }

    /** Scrolls the map to the current hero, or lets auto-scroll run when there is none. */
    public void update() {
        TileMap map = scene.getMapData();
        if (map == null) {
            return;
        }
        ActorEntry hero = Scene.current();
        if (hero != null && hero.getScene() == scene) {
            map.updateScroll(hero.getX(), hero.getY());
        } else {
            map.updateScroll(-1, -1);
        }
    }

    /** The largest camera speed: the scene header's tile size, so a scroll moves at most one tile a step. */
    public short getSpeedLimit() {
        return scene.owner.getTileSize();
    }

    /** The camera's progress bounds, which scripts widen. */
    public ProgressState getProgress() {
        return progress;
    }
}
