package fonts;

public class TextLayout {
}
