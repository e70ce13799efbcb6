package defaults;

public class DefaultSceneFactory {
}
