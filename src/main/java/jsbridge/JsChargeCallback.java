package jsbridge;

import charge.ChargeHandler;
import scripting.ScriptHost;

/** Hands a purchase or rewarded-ad result to the script function id(success, itemId, param). */
public class JsChargeCallback implements ChargeHandler {
    private final ScriptHost host;
    private final String id;

    public JsChargeCallback(ScriptHost host, String id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public void onResult(boolean success, String itemId, Object param) {
        host.call(id, success, itemId, param);
    }
}
