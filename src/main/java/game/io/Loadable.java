package game.io;

public interface Loadable {
}
