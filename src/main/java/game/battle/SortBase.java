package game.battle;

public class SortBase {
}
