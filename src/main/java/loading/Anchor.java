package loading;

import java.util.ArrayList;
import java.util.List;

import game.battle.ActorEntry;

/**
 * The game-load handler: told the load progress while a scene loads, when loading has finished,
 * and the result of the load (code 0 new game, 1 continue, 2 switch) or its failure.
 */
public abstract class Anchor {
    private int loadMode;
    protected final List<String> extraEventHandlers = new ArrayList<>();

    public abstract void setProgress(int progress);

    public abstract void onLoaded(int code, ActorEntry entry);

    public abstract void onLoadFailed();

    public void finishLoading() {
        setProgress(100);
    }

    public void setLoadMode(int mode) {
        this.loadMode = mode;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public synchronized void addExtraEventHandler(String source) {
        extraEventHandlers.add(source);
    }

    public void dispose() {
        extraEventHandlers.clear();
    }
}
