package game.core;

/** Holds the one GameManager that the rest of the code reaches statically. */
public class Config {
    private static volatile GameManager instance;

    public static void setInstance(GameManager manager) {
        instance = manager;
    }

    public static GameManager getInstance() {
        return instance;
    }
}
