package state;

public class BattleState {
}
