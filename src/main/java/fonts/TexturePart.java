package fonts;

public class TexturePart {
}
