package data;

import game.battle.Actor;
import game.data.BaseEffect;

/**
 * Script action that changes one child actor on behalf of the running (parent) actor. The child's
 * id is {@code shortValue}, which subclasses read first.
 */
public abstract class ElementBase extends BaseEffect {
    protected short shortValue;

    protected abstract void applyEffect(Actor parent, Actor child);

    @Override
    protected short targetId() {
        return shortValue;
    }

    @Override
    protected void apply(Actor parent, Actor child) {
        applyEffect(parent, child);
    }
}
