package fonts;

public class FontFace {
}
