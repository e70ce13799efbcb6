package loading;

public class Anchor {
}
