package graphics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sound switch: whether sound is on, kept across runs. isEnabledOnEntry() answers what it
 * was when the app started.
 */
public class ScratchBuffer {
    private static final String PREFS = "sound";
    private static final String KEY = "enabled";
    private static SharedPreferences prefs;
    private static boolean enabledOnEntry = true;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        enabledOnEntry = prefs.getBoolean(KEY, true);
    }

    public static void setEnabled(boolean enabled) {
        if (prefs != null) {
            prefs.edit().putBoolean(KEY, enabled).apply();
        }
    }

    public static boolean isEnabledOnEntry() {
        return enabledOnEntry;
    }
}
