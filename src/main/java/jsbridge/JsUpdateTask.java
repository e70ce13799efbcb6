package jsbridge;

import scripting.ScriptHost;

/** A download for the script: url to savePath; the result goes to the function event(ok, savePath). */
public class JsUpdateTask {
    private final ScriptHost host;
    private final String url, event, savePath;

    public JsUpdateTask(ScriptHost host, String url, String event, String savePath) {
        this.host = host;
        this.url = url;
        this.event = event;
        this.savePath = savePath;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void onComplete(boolean ok) {
        if (event != null)
            host.call(event, ok, savePath);
    }
}
