package logging;

/** Writes the engine's log lines to standard output. */
public class DefaultLogger {
    public void log(String line) {
        System.out.println(line);
    }

    public void flush() {
        System.out.flush();
    }
}
