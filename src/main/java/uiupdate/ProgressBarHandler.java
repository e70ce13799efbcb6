package uiupdate;

import app.engine.UiTextTarget;
import app.model.ConfigCache;
import game.battle.Actor;

/**
 * A bar bound to an actor field, with its max and current value given or following other actor
 * fields. The bar (app.model.ConfigCache) has nothing to show a value on, so the handler keeps
 * nothing of what it is given.
 */
public class ProgressBarHandler implements UpdateHandler.Target {
    public ProgressBarHandler(ConfigCache bar, int max, int cur) {
    }

    public ProgressBarHandler(ConfigCache bar, Actor maxActor, byte maxKey, int max) {
    }

    public ProgressBarHandler(ConfigCache bar, short maxId, byte maxKey, int max) {
    }

    public ProgressBarHandler(ConfigCache bar, Actor maxActor, byte maxKey, int max, Actor curActor, byte curKey,
            int cur) {
    }

    public ProgressBarHandler(ConfigCache bar, short maxId, byte maxKey, int max, short curId, byte curKey,
            int cur) {
    }

    @Override
    public void setValue(int value) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public boolean shows(UiTextTarget target) {
        return false;
    }
}
