package r1;

import com.badlogic.gdx.utils.IntIntMap;

/**
 * Actor-id substitutions: source id to the id used in its place.
 */
public class ActorIdMap extends IntIntMap {
    public void removeActor(int actorId) {
        remove(actorId, actorId);
    }
}
