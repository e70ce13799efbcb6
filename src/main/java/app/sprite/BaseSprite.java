package app.sprite;

/** Base of the sprites read from a sprite record; holds the context it was read with. */
public abstract class BaseSprite {
    private SpriteContext context;

    protected BaseSprite() {
    }

    public void setContext(SpriteContext context) {
        this.context = context;
    }

    public SpriteContext getContext() {
        return context;
    }

    public void dispose() {
        context = null;
    }
}
