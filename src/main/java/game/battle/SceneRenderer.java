package game.battle;

public class SceneRenderer {
}
