package data;

import game.data.BaseEffect;

/**
 * Script action that changes one actor. Every subclass reads the target actor's id first; the
 * actor running the script is the source.
 */
public abstract class EffectBase extends BaseEffect {
    protected short targetActorId;

    @Override
    protected short targetId() {
        return targetActorId;
    }
}
