package system;

public class SystemHelper {
}
