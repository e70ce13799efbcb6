package scripting;

import charge.ChargeHandler;
import graphics.ImageData;
import graphics.SensorListener;
import jsvalue.JsonValue;
import netrequest.NetRequest;

/** Turns the names of script functions into the Java callbacks the engine and platform take. */
public class HostBridge {
    private ScriptHost host;

    public HostBridge(ScriptHost host) {
        this.host = host;
    }

    public JsonValue getFunction(String id) {
        return id == null ? null : new JsonValue(host, id);
    }

    /** The function is called with (sensorId, values). */
    public SensorListener getSensorListener(String id) {
        final ScriptHost h = host;
        return id == null ? null : (sensorId, values) -> h.call(id, sensorId, values);
    }

    /** The function is called with (prepared, text). */
    public ImageData getInputHandler(String id) {
        final ScriptHost h = host;
        return id == null ? null : (prepared, result) -> h.call(id, prepared, result);
    }

    /** The function is called with (code, body). */
    public NetRequest.AdLoader getAdLoader(String id) {
        final ScriptHost h = host;
        return id == null ? null : (code, body) -> h.call(id, code, body);
    }

    public ChargeHandler getChargeHandler(String id) {
        return id == null ? null : new JsonValue(host, id);
    }

    public void dispose() {
        host = null;
    }
}
