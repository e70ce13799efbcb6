package app.save;

public class GameScene {
}
