package data;

import app.playback.Action;
import app.playback.Scene;
import game.battle.Actor;

/**
 * Script action that changes one actor. Every subclass reads the target actor's id first; the
 * actor running the script is the source.
 */
public abstract class EffectBase extends Action {
    protected short typeId;

    protected abstract void apply(Actor source, Actor target);

    /** Applies the effect to the actor with the id read (after actor-id substitution); none: no change. */
    @Override
    public byte computeCode(Scene scene) {
        Actor source = (Actor) scene;
        Actor target = findActor(source.getScene(), typeId);
        if (target != null) {
            apply(source, target);
        }
        return 0;
    }
}
