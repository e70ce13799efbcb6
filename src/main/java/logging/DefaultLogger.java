package logging;

public class DefaultLogger {
}
