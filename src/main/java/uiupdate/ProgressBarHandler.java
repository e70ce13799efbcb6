package uiupdate;

import app.engine.UiTextTarget;
import app.model.ConfigCache;
import game.battle.Actor;
import game.core.Config;
import game.core.GameManager;

/**
 * A bar: its value out of max. The bound value is the one the bar shows; max and a separate
 * current value may each follow another actor field, given as an actor or as its scene id.
 */
public class ProgressBarHandler implements UpdateHandler.Target {
    private final ConfigCache bar;
    private int value, max, cur;
    private Actor maxActor, curActor;
    private short maxId = -1, curId = -1;
    private byte maxKey = -1, curKey = -1;

    public ProgressBarHandler(ConfigCache bar, int max, int cur) {
        this.bar = bar;
        this.max = max;
        this.cur = cur;
    }

    public ProgressBarHandler(ConfigCache bar, Actor maxActor, byte maxKey, int max) {
        this(bar, max, 0);
        this.maxActor = maxActor;
        this.maxKey = maxKey;
    }

    public ProgressBarHandler(ConfigCache bar, short maxId, byte maxKey, int max) {
        this(bar, max, 0);
        this.maxId = maxId;
        this.maxKey = maxKey;
    }

    public ProgressBarHandler(ConfigCache bar, Actor maxActor, byte maxKey, int max, Actor curActor, byte curKey,
            int cur) {
        this(bar, maxActor, maxKey, max);
        this.curActor = curActor;
        this.curKey = curKey;
        this.cur = cur;
    }

    public ProgressBarHandler(ConfigCache bar, short maxId, byte maxKey, int max, short curId, byte curKey,
            int cur) {
        this(bar, maxId, maxKey, max);
        this.curId = curId;
        this.curKey = curKey;
        this.cur = cur;
    }

    private static boolean is(Actor a, Actor bound, short boundId) {
        if (bound != null)
            return bound == a;
        GameManager gm = Config.getInstance();
        return boundId >= 0 && gm != null && a != null && gm.getSceneActor(boundId) == a;
    }

    void onSourceChanged(Actor actor, byte key, int v) {
        if (key == maxKey && is(actor, maxActor, maxId))
            max = v;
        if (key == curKey && is(actor, curActor, curId))
            cur = v;
    }

    public ConfigCache getBar() {
        return bar;
    }

    @Override
    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getMax() {
        return max;
    }

    public int getCur() {
        return cur;
    }

    /** value / max, 0 when max is not positive. */
    public float getProgress() {
        return max > 0 ? (float) value / max : 0f;
    }

    @Override
    public void refresh() {
    }

    @Override
    public boolean shows(UiTextTarget target) {
        return false;
    }
}
