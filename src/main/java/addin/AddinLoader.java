package addin;

public class AddinLoader {
}
