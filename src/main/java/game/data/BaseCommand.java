package game.data;

import game.battle.Actor;
import game.battle.ScratchBuffer;

/**
 * Script action that moves or animates one map object. The object's actor id is {@code id}, which
 * subclasses read first; the context is the actor running the script.
 */
public abstract class BaseCommand extends BaseEffect {
    protected short id;

    protected abstract void apply(ScratchBuffer context, ScratchBuffer tri);

    @Override
    protected short targetId() {
        return id;
    }

    @Override
    protected void apply(Actor context, Actor tri) {
        apply((ScratchBuffer) context, (ScratchBuffer) tri);
    }
}
