package app.binding;

import com.badlogic.gdx.utils.Array;

import game.battle.Actor;

/**
 * An object that other actors can be bound to; the binding script action adds, removes and clears them.
 */
public class BindingTarget {
    private final Array<Actor> bindingObjects = new Array<>();

    public void addBindingObject(Actor actor) {
        if (actor != null && !bindingObjects.contains(actor, true))
            bindingObjects.add(actor);
    }

    public void removeBindingObject(Actor actor) {
        bindingObjects.removeValue(actor, true);
    }

    public void clearBindingObjects() {
        bindingObjects.clear();
    }
}
