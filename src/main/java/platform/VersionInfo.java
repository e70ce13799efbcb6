package platform;

public class VersionInfo {
}
