package game.battle;

public class BattleResources {
}
