package game.data;

import app.playback.Action;
import app.playback.Scene;
import game.battle.Actor;

/**
 * Script action that changes one actor. The id of the target actor is {@code actorId}, which
 * subclasses read from the stream; the actor running the script is the one applying it. The other
 * one-actor action bases (data.EffectBase, data.ElementBase, BaseCommand) keep the id in their own
 * field and name it through targetId.
 */
public abstract class BaseEffect extends Action {
    protected short actorId;

    protected abstract void apply(Actor by, Actor to);

    /** The id of the target actor as read from the stream. */
    protected short targetId() {
        return actorId;
    }

    /** Applies the effect by the given actor to the target actor (after actor-id substitution); none: no change. */
    public void update(Actor by) {
        Actor to = findActor(by.getScene(), targetId());
        if (to != null) {
            apply(by, to);
        }
    }

    @Override
    public byte computeCode(Scene scene) {
        update((Actor) scene);
        return 0;
    }
}
