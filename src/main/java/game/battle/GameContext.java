package game.battle;

/** Told the size of the game scene, from the scene header; nothing reads it, so it keeps none. */
public class GameContext {
    private static GameContext current;

    public static GameContext current() {
        if (current == null) {
            current = new GameContext();
        }
        return current;
    }

    public static void releaseAll() {
        current = null;
    }

    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }
}
