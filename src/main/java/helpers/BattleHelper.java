package helpers;

public class BattleHelper {
}
