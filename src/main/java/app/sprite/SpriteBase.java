package app.sprite;

/** Base of the sprite effects; holds the config it was made with. */
public class SpriteBase {
    private SpriteConfig config;

    public SpriteBase(SpriteConfig config) {
        this.config = config;
    }

    public SpriteConfig getConfig() {
        return config;
    }

    public void dispose() {
        config = null;
    }
}
