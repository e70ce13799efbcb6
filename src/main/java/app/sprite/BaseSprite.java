package app.sprite;

/** Base of the sprites read from a sprite record. Nothing reads the context, so it is not kept. */
public abstract class BaseSprite {
    protected BaseSprite() {
    }

    public void setContext(SpriteContext context) {
    }

    public void dispose() {
    }
}
