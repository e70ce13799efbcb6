package game.battle;

/** The size of the game scene, from the scene header. */
public class GameContext {
    private static GameContext current;

    private int width;
    private int height;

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
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
