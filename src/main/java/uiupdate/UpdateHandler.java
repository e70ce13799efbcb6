package uiupdate;

import java.util.ArrayList;
import java.util.List;

import app.engine.UiTextTarget;
import game.battle.Actor;
import game.core.Config;
import game.core.GameManager;
import lifecycle.PromoContract;
import scripting.ScriptHost;

/**
 * The UI-update handler set from the script. Handlers are bound to an actor's field, given
 * either as the actor or as its scene id; a change of that field (notifyChanged) goes to each
 * bound handler and to the script function jsId(actor, field, value).
 */
public class UpdateHandler implements PromoContract {
    /** What shows one value: a text, a number or a bar. */
    public interface Target {
        void setValue(int value);

        /** Shows the last value again. */
        void refresh();

        boolean shows(UiTextTarget target);
    }

    private static final class Binding {
        final Actor actor;
        final short actorId;
        final byte key;
        final Target handler;

        Binding(Actor actor, short actorId, byte key, Target handler) {
            this.actor = actor;
            this.actorId = actorId;
            this.key = key;
            this.handler = handler;
        }

        boolean matches(Actor a, byte k) {
            if (k != key)
                return false;
            if (actor != null)
                return actor == a;
            GameManager gm = Config.getInstance();
            return gm != null && a != null && gm.getSceneActor(actorId) == a;
        }
    }

    private ScriptHost host;
    private final String jsId;
    private final List<Binding> bindings = new ArrayList<>();

    public UpdateHandler(ScriptHost host, String jsId) {
        this.host = host;
        this.jsId = jsId;
    }

    public void notifyChanged(Actor actor, byte key, int value) {
        for (Binding b : snapshot()) {
            if (b.matches(actor, key))
                b.handler.setValue(value);
        }
        if (host != null && jsId != null)
            host.call(jsId, actor, key, value);
    }

    public void refresh() {
        for (Binding b : snapshot())
            b.handler.refresh();
    }

    private synchronized List<Binding> snapshot() {
        return new ArrayList<>(bindings);
    }

    /** The handler first shows value. */
    public synchronized void addHandler(Actor actor, byte key, int value, Target handler) {
        bindings.add(new Binding(actor, (short) -1, key, handler));
        handler.setValue(value);
    }

    public synchronized void addIdHandler(short actorId, byte key, int value, Target handler) {
        bindings.add(new Binding(null, actorId, key, handler));
        handler.setValue(value);
    }

    /** Removes the handlers bound to that field; the value is not part of the binding. */
    public synchronized void removeHandler(Actor actor, byte key, int value) {
        bindings.removeIf(b -> b.actor != null && b.actor == actor && b.key == key);
    }

    public synchronized void removeIdHandler(short actorId, byte key, int value) {
        bindings.removeIf(b -> b.actor == null && b.actorId == actorId && b.key == key);
    }

    public synchronized void clearHandlers(UiTextTarget target) {
        bindings.removeIf(b -> b.handler.shows(target));
    }

    /** Shows value on the target at once, as a bound digital text would. */
    public void setDigitalText(UiTextTarget target, Actor actor, byte key, int value, short formatId) {
        new DigitalTextHandler(target, formatId).setValue(value);
    }

    public void setIdDigitalText(UiTextTarget target, short actorId, byte key, int value, short formatId) {
        new DigitalTextHandler(target, formatId).setValue(value);
    }

    @Override
    public synchronized void dispose() {
        bindings.clear();
        host = null;
    }
}
