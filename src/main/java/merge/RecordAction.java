package merge;

import java.io.DataInputStream;

import app.playback.Action;
import app.playback.Scene;
import game.battle.Actor;
import game.data.BaseRecord;

/**
 * Runs a record as a script action on the actor running the script: attached to that actor once, then
 * resolved against it; the record's result is the action's code (0 goes on).
 */
final class RecordAction extends Action {
    private final BaseRecord record;
    private Actor attached;

    RecordAction(BaseRecord record) {
        this.record = record;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        record.read(in);
    }

    @Override
    public byte computeCode(Scene context) {
        Actor actor = (Actor) context;
        if (attached != actor) {
            attached = actor;
            record.onAttach(actor);
        }
        return (byte) record.resolveRecord(actor);
    }

    @Override
    public void dispose() {
        attached = null;
        record.dispose();
    }
}
