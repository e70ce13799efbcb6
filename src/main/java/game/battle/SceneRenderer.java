package game.battle;

import app.save.MapScene;

/** The actor factory of the scene add-in. */
public interface SceneRenderer {
    Actor createActor(MapScene scene, short libId, short actorId);
}
