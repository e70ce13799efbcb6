package state;

public class SceneContext {
}
