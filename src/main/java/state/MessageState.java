package state;

/** A state that nothing in the engine enters by itself; a script may switch to it. */
public class MessageState extends SceneContext {
}
