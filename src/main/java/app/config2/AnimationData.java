package app.config2;

/** An animation: a reference to its asset id (stored one-based). */
public class AnimationData extends ItemRef {
    public AnimationData(GameDatabase database) {
        super(database);
    }
}
