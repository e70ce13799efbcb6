package scripting;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

import addin.Addin;
import events.AdEventSource;
import game.core.GameManager;
import graphics.AssetLoader;
import timer.TimerAddin;

/**
 * The script host (slot 10) on Rhino. init runs the main script asset, which defines the script's
 * functions; register makes Java objects visible to it by name. One frame after init, when the
 * timer add-in first runs, the script's function main() is called, so that it finds everything
 * the engine registers during initialize.
 */
public class ScriptHost extends Addin {
    /** Name of the main script asset in AssetLoader.assetNames. */
    static final int MAIN_SCRIPT = 7;
    static final String ENTRY = "main";

    private Scriptable scope;
    private TimerAddin timer;
    private boolean mainScheduled;

    @Override
    public void attach(GameManager manager) {
        init();
    }

    @Override
    public void attachObject(AdEventSource source, Object obj) {
        if (obj instanceof TimerAddin) {
            timer = (TimerAddin) obj;
            scheduleMain();
        }
    }

    private static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        return cx;
    }

    public synchronized void init() {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
            InputStream in = AssetLoader.openAsset(AssetLoader.assetNames[MAIN_SCRIPT]);
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                cx.evaluateReader(scope, reader, "main", 1, null);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("main script", e);
        } finally {
            Context.exit();
        }
        scheduleMain();
    }

    private synchronized void scheduleMain() {
        if (timer != null && scope != null && !mainScheduled) {
            mainScheduled = true;
            timer.schedule(() -> {
                if (hasFunction(ENTRY))
                    call(ENTRY);
            }, 1);
        }
    }

    public synchronized void register(String name, Object obj) {
        if (scope == null)
            throw new IllegalStateException("script host not initialized");
        enter();
        try {
            ScriptableObject.putProperty(scope, name, Context.javaToJS(obj, scope));
        } finally {
            Context.exit();
        }
    }

    public synchronized boolean hasFunction(String name) {
        return scope != null && ScriptableObject.getProperty(scope, name) instanceof Function;
    }

    /** Calls the script function of that name; null when it returns nothing. */
    public synchronized Object call(String name, Object... args) {
        if (scope == null)
            throw new IllegalStateException("script host not initialized");
        Object fn = ScriptableObject.getProperty(scope, name);
        if (!(fn instanceof Function))
            throw new IllegalArgumentException("no script function " + name);
        Context cx = enter();
        try {
            Object[] jsArgs = new Object[args == null ? 0 : args.length];
            for (int i = 0; i < jsArgs.length; i++)
                jsArgs[i] = Context.javaToJS(args[i], scope);
            Object result = ((Function) fn).call(cx, scope, scope, jsArgs);
            if (result instanceof Wrapper)
                return ((Wrapper) result).unwrap();
            return result instanceof Undefined ? null : result;
        } finally {
            Context.exit();
        }
    }

    /** Forgets that main was started, so the next init starts it again. */
    public synchronized void reset() {
        mainScheduled = false;
    }

    @Override
    public synchronized void dispose() {
        scope = null;
    }
}
