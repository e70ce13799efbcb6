package graphics;

public class IndexHelper {
    /** The filter the sprite-sheet fonts set on their pages (they are drawn scaled). */
    public static com.badlogic.gdx.graphics.Texture.TextureFilter defaultFilter() {
        return com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
    }
}
