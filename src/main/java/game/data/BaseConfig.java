package game.data;

import app.playback.Rule;
import app.playback.Scene;
import game.battle.Actor;

/**
 * A script rule that tests a condition against the actor whose trigger is being checked.
 */
public abstract class BaseConfig extends Rule {
    /** The leading short of every condition's body. */
    protected short velocityY;

    protected abstract boolean accepts(Actor actor);

    @Override
    public boolean evaluate(Scene context) {
        return accepts((Actor) context);
    }
}
