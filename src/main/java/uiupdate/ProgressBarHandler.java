package uiupdate;

import app.engine.UiTextTarget;
import app.model.ConfigCache;
import game.battle.Actor;
import game.core.Config;

/**
 * A bar bound to an actor field. Its max and current value are given, or follow a stat of another
 * actor (given as the actor or as its scene id); the bound field's value is the current value
 * unless that follows a field. Each change and refresh reads the followed stats again and hands
 * both values to the bar.
 */
public class ProgressBarHandler implements UpdateHandler.Target {
    private final ConfigCache bar;
    private final Actor maxActor, curActor;
    private final short maxId, curId;
    private final byte maxKey, curKey;
    private int max, cur;

    public ProgressBarHandler(ConfigCache bar, int max, int cur) {
        this(bar, null, (short) -1, (byte) 0, max, null, (short) -1, (byte) 0, cur);
    }

    public ProgressBarHandler(ConfigCache bar, Actor maxActor, byte maxKey, int max) {
        this(bar, maxActor, (short) -1, maxKey, max, null, (short) -1, (byte) 0, 0);
    }

    public ProgressBarHandler(ConfigCache bar, short maxId, byte maxKey, int max) {
        this(bar, null, maxId, maxKey, max, null, (short) -1, (byte) 0, 0);
    }

    public ProgressBarHandler(ConfigCache bar, Actor maxActor, byte maxKey, int max, Actor curActor, byte curKey,
            int cur) {
        this(bar, maxActor, (short) -1, maxKey, max, curActor, (short) -1, curKey, cur);
    }

    public ProgressBarHandler(ConfigCache bar, short maxId, byte maxKey, int max, short curId, byte curKey,
            int cur) {
        this(bar, null, maxId, maxKey, max, null, curId, curKey, cur);
    }

    private ProgressBarHandler(ConfigCache bar, Actor maxActor, short maxId, byte maxKey, int max, Actor curActor,
            short curId, byte curKey, int cur) {
        this.bar = bar;
        this.maxActor = maxActor;
        this.maxId = maxId;
        this.maxKey = maxKey;
        this.max = max;
        this.curActor = curActor;
        this.curId = curId;
        this.curKey = curKey;
        this.cur = cur;
    }

    /** The actor's stat key, or value when no actor is followed or the scene has none with the id. */
    private static int follow(Actor actor, short id, byte key, int value) {
        if (actor == null && id >= 0)
            actor = Config.getInstance().getSceneActor(id);
        return actor == null ? value : actor.getStat(0, key);
    }

    @Override
    public void setValue(int value) {
        if (curActor == null && curId < 0)
            cur = value;
        refresh();
    }

    @Override
    public void refresh() {
        max = follow(maxActor, maxId, maxKey, max);
        cur = follow(curActor, curId, curKey, cur);
        bar.setProgress(max, cur);
    }

    @Override
    public boolean shows(UiTextTarget target) {
        return bar == target;
    }
}
