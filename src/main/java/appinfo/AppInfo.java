package appinfo;

public class AppInfo {
    private static String packageName;

    public static void setPackageName(String name) {
        packageName = name;
    }
}
