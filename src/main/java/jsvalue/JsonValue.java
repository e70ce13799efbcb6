package jsvalue;

import base.AppListener;
import charge.ChargeHandler;
import scripting.ScriptHost;

/**
 * A function of the script, called by its name with Java arguments; as a ChargeHandler it is told
 * a purchase or rewarded-ad result as (success, itemId, param).
 */
public class JsonValue extends AppListener implements ChargeHandler {
    private final ScriptHost host;
    private final String name;

    public JsonValue(ScriptHost host, String name) {
        this.host = host;
        this.name = name;
    }

    public Object call(Object... args) {
        return host.call(name, args);
    }

    @Override
    public void onResult(boolean success, String itemId, Object param) {
        call(success, itemId, param);
    }
}
