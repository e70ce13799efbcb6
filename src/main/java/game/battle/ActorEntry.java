package game.battle;

public class ActorEntry {
}
