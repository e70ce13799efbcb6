package game.battle;

import app.save.MapScene;

/** A per-scene buffer of actor data: reset, updated per actor, read as rows of bytes. */
public abstract class SortBase implements Cloneable {
    protected SortBase(MapScene scene) {
    }

    public abstract void reset();

    public abstract void update(Actor actor);

    public abstract byte[][] getData();

    @Override
    public abstract Object clone();
}
