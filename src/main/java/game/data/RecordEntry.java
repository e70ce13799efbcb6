package game.data;

import app.config2.GameDatabase;
import game.battle.Actor;
import game.battle.ScratchBuffer;
import game.core.Config;
import game.core.GameManager;
import lifecycle.PromoContract;

/** Base of the records a record asset holds, with the hooks a record runs against its actors. */
public abstract class RecordEntry implements PromoContract {
    /** The database whose system variables records read and rewrite. */
    protected GameDatabase host;

    protected Object colorSetting;

    protected RecordEntry() {
        GameManager manager = Config.getInstance();
        host = manager == null ? null : manager.getGameDataAddin();
    }

    public void onAttach(Actor actor) {
    }

    public void update(Actor actor) {
    }

    public void applyStyle(Actor actor) {
    }

    public void applyBase(ScratchBuffer context) {
    }

    /** Links the actor with id index on actor's scene under actor and returns it; null when there is none. */
    public Actor createChild(Actor actor, short index) {
        Actor child = actor.getScene() == null ? null : actor.getScene().findActor(index);
        return child == null ? null : actor.link(child);
    }

    @Override
    public void dispose() {
        host = null;
    }
}
