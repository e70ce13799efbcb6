package appinfo;

/** Told the app's package name at start; nothing reads it, so it keeps none. */
public class AppInfo {
    public static void setPackageName(String name) {
    }
}
