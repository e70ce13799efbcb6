package text;

public class TextHelper {
}
