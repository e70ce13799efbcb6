package game.battle;

public class Actor {
}
