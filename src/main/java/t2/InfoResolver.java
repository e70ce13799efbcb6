package t2;

import game.battle.Actor;

/**
 * Resolves a script info key of a category, for an actor or, for a global category, for the game.
 */
public class InfoResolver {
    public static boolean isGlobal(byte category) {
        throw new UnsupportedOperationException("Scripts: triggers, rules, actions and effects");
    }

    public static int getValue(Actor actor, byte category, short key) {
        throw new UnsupportedOperationException("Scripts: triggers, rules, actions and effects");
    }
}
