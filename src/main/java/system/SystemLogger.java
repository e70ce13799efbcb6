package system;

public class SystemLogger {
}
