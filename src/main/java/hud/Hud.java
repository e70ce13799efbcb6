package hud;

/** A scene layer handed to the scene add-in; cleared when a new game starts. */
public class Hud extends addin.Addin {
    /** An add-in in a free slot (DefaultAddinLoader); it registers itself so MapScene receives it. */
    @Override
    public void attach(game.core.GameManager manager) {
        register(this);
    }

    public void reset() {
    }
}
