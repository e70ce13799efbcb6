package engine;

import java.util.ArrayList;
import java.util.List;

import addin.Addin;
import app.sprite.Loader;
import game.core.Config;

/** An add-in that also loads animations and MLG assets of one asset category. */
public abstract class Engine extends Addin {
    public abstract boolean loadAnimation(short index);

    public abstract boolean loadAnimation(short index, boolean needHandleTransparency, boolean cacheImage);

    public abstract boolean loadAnimations(short... indices);

    public abstract boolean loadAnimations(boolean needHandleTransparency, boolean cacheImage, short... indices);

    public abstract void loadMLGs(int... indices);

    /**
     * Reads the sprite record category + index through the sprite loader in slot 3, keeping the
     * records read before; true when the loader holds the record's sprites. The loader has no
     * transparency or image-cache choice, so the two flags are not used.
     */
    protected boolean loadAnimationImpl(String category, short index, boolean needHandleTransparency,
            boolean cacheImage) {
        loadAssets(category, index);
        return spriteLoader().getSpriteSet(index) != null;
    }

    protected boolean loadAnimationsImpl(String category, boolean needHandleTransparency, boolean cacheImage,
            short... indices) {
        boolean ok = true;
        for (short index : indices)
            ok &= loadAnimationImpl(category, index, needHandleTransparency, cacheImage);
        return ok;
    }

    /** Reads the sprite records category + index through the sprite loader, as GameDatabase's load does. */
    protected void loadAssets(String category, int... indices) {
        List<Short> ids = new ArrayList<>();
        for (int index : indices)
            ids.add((short) index);
        spriteLoader().loadSprites(category, ids, true, new StringBuilder());
    }

    private static Loader spriteLoader() {
        return (Loader) Config.getInstance().getAddin(3);
    }
}
