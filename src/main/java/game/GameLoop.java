package game;

public class GameLoop {
}
