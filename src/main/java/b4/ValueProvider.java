package b4;

/**
 * Values a script rule or action can read from the scene: an actor's speed and info values.
 */
public interface ValueProvider {
    double speedOf(app.save.Scene frame, short actorId, byte category, short key);

    int queryValue(app.save.Scene frame, short actorId, byte category, short key);
}
