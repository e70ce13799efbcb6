package app.dispatch;

/**
 * Receives an event as its argument list.
 */
public interface Dispatcher {
    void dispatch(Object... args);
}
