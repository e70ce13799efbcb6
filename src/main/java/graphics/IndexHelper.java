package graphics;

public class IndexHelper {
}
