package appinfo;

public class AppInfo {
}
