package app.dispatch;

public interface Dispatcher {
}
