package game.battle;

public class GameContext {
}
