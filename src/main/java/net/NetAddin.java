package net;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import addin.Addin;
import com.game.core.activity.BaseGameActivity;
import game.core.Config;
import game.core.GameManager;
import jsbridge.JsUpdateTask;
import jsvalue.JsonValue;
import netrequest.NetRequest;
import network.AdLoader;

/**
 * The net add-in (slot 11): the player's name and id, and HTTP calls to the game's server, whose
 * address is the system property {@value #SERVER_PROPERTY} (without it every call fails). Each call
 * runs on its own thread; results reach the script on the application's loop.
 */
public class NetAddin extends Addin {
    public static final String SERVER_PROPERTY = "game.server";

    private String playerName = "";
    private String playerUUID;

    private static String server() {
        String base = System.getProperty(SERVER_PROPERTY);
        if (base == null)
            throw new IllegalStateException("no game server: system property " + SERVER_PROPERTY);
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    private static void post(Runnable r) {
        GameManager gm = Config.getInstance();
        BaseGameActivity app = gm == null ? null : gm.getApplication();
        if (app != null)
            app.postRunnable(r);
        else
            r.run();
    }

    /** Sends path (with its query) or a POST of args on a new thread; the reply goes to loader on the loop. */
    private void request(String path, Map<String, String> args, NetRequest.AdLoader loader) {
        new Thread(() -> {
            String url;
            try {
                url = server() + path;
            } catch (IllegalStateException e) {
                if (loader != null)
                    post(() -> loader.onLoaded(-1, null));
                return;
            }
            new NetRequest(url, args == null ? null : AdLoader.encode(args))
                    .send((code, body) -> {
                        if (loader != null)
                            post(() -> loader.onLoaded(code, body));
                    });
        }).start();
    }

    private Map<String, String> playerArgs() {
        Map<String, String> args = new HashMap<>();
        args.put("uuid", getPlayerUUID());
        args.put("name", playerName);
        return args;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String name) {
        playerName = name == null ? "" : name;
    }

    public synchronized String getPlayerUUID() {
        if (playerUUID == null)
            playerUUID = UUID.randomUUID().toString();
        return playerUUID;
    }

    /** The reply body (a JSON array text), or null on failure, goes to fn. */
    public void getJSONArray(String key, JsonValue fn) {
        Map<String, String> args = new HashMap<>();
        args.put("key", key);
        request("/json?" + AdLoader.encode(args), null, (code, body) -> {
            if (fn != null)
                fn.call(code == 200 ? body : null);
        });
    }

    public void statistic(String action, String label, NetRequest.AdLoader loader) {
        Map<String, String> args = playerArgs();
        args.put("action", action);
        args.put("label", label);
        request("/statistic", args, loader);
    }

    public void upload(HashMap<String, String> data, NetRequest.AdLoader loader, boolean pos) {
        Map<String, String> args = playerArgs();
        args.putAll(data);
        args.put("pos", String.valueOf(pos));
        request("/upload", args, loader);
    }

    public void uploadRanking(String data1, String data2, NetRequest.AdLoader loader) {
        Map<String, String> args = playerArgs();
        args.put("data1", data1);
        args.put("data2", data2);
        request("/ranking/upload", args, loader);
    }

    /** Opens the server's ranking page of that id. */
    public void viewRanking(String id) {
        Map<String, String> args = new HashMap<>();
        args.put("id", id);
        Config.getInstance().getApplication().openUrl(server() + "/ranking?" + AdLoader.encode(args));
    }

    /** Fetches the task's URL into its save path on a new thread. */
    public void download(JsUpdateTask task) {
        new Thread(() -> {
            boolean ok = false;
            try {
                AdLoader.download(new File(task.getSavePath()), task.getUrl());
                ok = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean done = ok;
            post(() -> task.onComplete(done));
        }).start();
    }
}
