package defaults;

import app.save.MapScene;
import game.battle.Actor;
import game.battle.ActorEntry;
import game.battle.SceneRenderer;

/** The scene factory MapScene is given at initialize; one shared instance. */
public class DefaultSceneFactory implements SceneRenderer {
    private static final DefaultSceneFactory INSTANCE = new DefaultSceneFactory();

    private DefaultSceneFactory() {
    }

    public static DefaultSceneFactory getInstance() {
        return INSTANCE;
    }

    /** An actor slot entry that knows its library and actor id (stats 0 and 10), with a stat for each multiplier. */
    @Override
    public Actor createActor(MapScene scene, short libId, short actorId) {
        short[] stats = new short[Actor.MULTIPLIER_COUNT];
        stats[Actor.STAT_LIB_ID] = libId;
        stats[Actor.STAT_ACTOR_ID] = actorId;
        return new ActorEntry(stats);
    }
}
