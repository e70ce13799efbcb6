package game.data;

import app.playback.Action;
import app.playback.Scene;
import game.battle.Actor;
import game.battle.ScratchBuffer;

/**
 * Script action that moves or animates one map object. The object's actor id is {@code id}, which
 * subclasses read first; the context is the actor running the script.
 */
public abstract class BaseCommand extends Action {
    protected short id;

    protected abstract void apply(ScratchBuffer context, ScratchBuffer tri);

    @Override
    public byte computeCode(Scene scene) {
        Actor context = (Actor) scene;
        Actor tri = findActor(context.getScene(), id);
        if (tri != null) {
            apply(context, tri);
        }
        return 0;
    }
}
