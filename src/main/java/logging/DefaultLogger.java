package logging;

/** The engine's log on standard output. */
public class DefaultLogger {
    public void flush() {
        System.out.flush();
    }
}
