package jsvalue;

import base.AppListener;
import scripting.ScriptHost;

/** A function of the script, called by its name with Java arguments. */
public class JsonValue extends AppListener {
    private final ScriptHost host;
    private final String name;

    public JsonValue(ScriptHost host, String name) {
        this.host = host;
        this.name = name;
    }

    public Object call(Object... args) {
        return host.call(name, args);
    }
}
