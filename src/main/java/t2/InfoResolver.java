package t2;

import app.config2.ValueEntry;
import game.battle.Actor;
import game.core.Config;

/**
 * Resolves a script info key of a category, for an actor or, for a global category, for the game.
 * The global categories are those of the global record (0 and 3, as CategoryEntry counts them);
 * their key is the index of a database variable, as the action that changes a global variable
 * takes it. Another category is the layer of the actor's info that Actor.getStat reads.
 */
public class InfoResolver {
    public static boolean isGlobal(byte category) {
        return category == 0 || category == 3;
    }

    public static int getValue(Actor actor, byte category, short key) {
        if (isGlobal(category))
            return ((ValueEntry) Config.getInstance().getGameDataAddin().getEntries()[key]).getValue();
        return actor.getStat(category, (byte) key);
    }
}
