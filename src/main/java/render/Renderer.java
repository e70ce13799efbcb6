package render;

import game.battle.Actor;
import java.util.ArrayList;
import java.util.List;

/**
 * Texts that scripts show, each anchored to an actor (null: the screen) at a z-order. The scene's
 * paint draws what is held here.
 */
public class Renderer {
    /** One shown text; shadow, margin and limit are -1 and fill 0 for the simple form. */
    public record Text(String text, byte gravity, byte padding, int align, int lineSpacing, int flags, int width,
            short height, int limit, short shadow, short margin, byte fill, Actor anchor, int zOrder) {
    }

    private static final Renderer instance = new Renderer();
    private final List<Text> texts = new ArrayList<>();

    public static Renderer instance() {
        return instance;
    }

    public void drawText(String text, byte gravity, byte padding, int align, int lineSpacing, int flags, int width,
            short height, int limit, short shadow, short margin, byte fill, Actor anchor, int zOrder) {
        texts.add(new Text(text, gravity, padding, align, lineSpacing, flags, width, height, limit, shadow, margin,
                fill, anchor, zOrder));
    }

    public void drawTextSimple(String text, byte gravity, byte padding, int align, int lineSpacing, int flags,
            int width, short height, Actor anchor, int zOrder) {
        drawText(text, gravity, padding, align, lineSpacing, flags, width, height, -1, (short) -1, (short) -1,
                (byte) 0, anchor, zOrder);
    }

    public List<Text> getTexts() {
        return texts;
    }
}
