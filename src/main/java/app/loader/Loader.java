package app.loader;

import game.battle.Actor;
import java.io.DataInputStream;

/** A payload that a record reads from its stream and binds to an actor. */
public class Loader {
    public Loader(boolean flag) {
    }

    public void load(DataInputStream in) throws Exception {
        throw new UnsupportedOperationException("Scripts: triggers, rules, actions and effects");
    }

    public void attach(Actor actor) {
        throw new UnsupportedOperationException("Scripts: triggers, rules, actions and effects");
    }

    public void release() {
    }
}
