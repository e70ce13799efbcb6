package defaults;

public class DefaultAddinLoader {
}
