package jsbridge;

import java.util.ArrayList;
import java.util.List;

import game.battle.ActorEntry;
import loading.Anchor;
import scripting.ScriptHost;

/**
 * The load handler set from the script: progress goes to progressId(progress), a load result to
 * loadedId(code, entry, loadMode) and then to each extra handler(code), a failure to id(-1).
 */
public class JsGameLoadHandler extends Anchor {
    private ScriptHost host;
    private final String id, progressId, loadedId;

    public JsGameLoadHandler(ScriptHost host, String id, String progressId, String loadedId) {
        this.host = host;
        this.id = id;
        this.progressId = progressId;
        this.loadedId = loadedId;
    }

    @Override
    public void setProgress(int progress) {
        if (host != null && progressId != null)
            host.call(progressId, progress);
    }

    @Override
    public void onLoaded(int code, ActorEntry entry) {
        if (host == null)
            return;
        if (loadedId != null)
            host.call(loadedId, code, entry, getLoadMode());
        List<String> extras;
        synchronized (this) {
            extras = new ArrayList<>(extraEventHandlers);
            extraEventHandlers.clear();
        }
        for (String fn : extras)
            host.call(fn, code);
    }

    @Override
    public void onLoadFailed() {
        if (host != null && id != null)
            host.call(id, -1);
    }

    @Override
    public void dispose() {
        super.dispose();
        host = null;
    }
}
