package graphics;

public class DisplayHelper {
}
