package data;

import app.playback.Action;
import app.playback.Scene;
import game.battle.Actor;

/**
 * Script action that changes one child actor on behalf of the running (parent) actor. The child's
 * id is {@code shortValue}, which subclasses read first.
 */
public abstract class ElementBase extends Action {
    protected short shortValue;

    protected abstract void applyEffect(Actor parent, Actor child);

    @Override
    public byte computeCode(Scene scene) {
        Actor parent = (Actor) scene;
        Actor child = findActor(parent.getScene(), shortValue);
        if (child != null) {
            applyEffect(parent, child);
        }
        return 0;
    }
}
