package app.loader;

import app.playback.FrameTable;
import app.playback.ScriptRunner;
import game.battle.Actor;
import game.core.Config;
import game.core.GameManager;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A payload that a record reads from its stream and binds to an actor: a script (one FrameTable
 * record, read by the script runner) that becomes the actor's script. The runner runs one script
 * at a time, so the actor's new triggers are tried once the runner is free again.
 */
public class Loader {
    private FrameTable script;
    private final List<Actor> attached = new ArrayList<>();

    /** The flag has no use the code shows. */
    public Loader(boolean flag) {
    }

    public void load(DataInputStream in) throws Exception {
        GameManager manager = Config.getInstance();
        ScriptRunner runner = manager == null ? null : manager.getScriptAddin();
        if (runner == null) {
            throw new IllegalStateException("no script runner to read the script with");
        }
        script = runner.readTable(in);
    }

    /** Makes the script the actor's, tried from its first trigger. */
    public void attach(Actor actor) {
        actor.setFrames(script);
        actor.setPriority(0);
        if (!attached.contains(actor)) {
            attached.add(actor);
        }
    }

    /** Unbinds the script from the actors still running it, then disposes it. */
    public void release() {
        for (Actor actor : attached) {
            if (actor.getFrames() == script) {
                actor.setFrames(null);
            }
        }
        attached.clear();
        if (script != null) {
            script.dispose();
            script = null;
        }
    }
}
