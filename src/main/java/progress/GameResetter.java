package progress;

import app.save.Scene;
import app.tilemap.TileMap;

/** Resets the global scene state for a new game: hero, entry point and the shared map scroll. */
public class GameResetter {
    private static final GameResetter INSTANCE = new GameResetter();

    public static GameResetter instance() {
        return INSTANCE;
    }

    public void reset() {
        Scene.resetGlobals();
        TileMap.releaseShared();
    }
}
