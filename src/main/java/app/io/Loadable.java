package app.io;

public interface Loadable {
}
