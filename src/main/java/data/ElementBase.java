package data;

import game.battle.Actor;
import game.data.BaseEffect;

/**
 * Script action that changes one child actor on behalf of the running (parent) actor. The child's
 * id is {@code childId}, which subclasses read first.
 */
public abstract class ElementBase extends BaseEffect {
    protected short childId;

    protected abstract void applyEffect(Actor parent, Actor child);

    @Override
    protected short targetId() {
        return childId;
    }

    @Override
    protected void apply(Actor parent, Actor child) {
        applyEffect(parent, child);
    }
}
