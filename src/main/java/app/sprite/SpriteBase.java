package app.sprite;

/** Base of the sprite effects. Nothing reads the config, so it is not kept. */
public class SpriteBase {
    public SpriteBase(SpriteConfig config) {
    }

    public void dispose() {
    }
}
