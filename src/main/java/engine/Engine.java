package engine;

import addin.Addin;

/** An add-in that also loads animations and MLG assets of one asset category. */
public abstract class Engine extends Addin {
    public abstract boolean loadAnimation(short index);

    public abstract boolean loadAnimation(short index, boolean needHandleTransparency, boolean cacheImage);

    public abstract boolean loadAnimations(short... indices);

    public abstract boolean loadAnimations(boolean needHandleTransparency, boolean cacheImage, short... indices);

    public abstract void loadMLGs(int... indices);

    protected boolean loadAnimationImpl(String category, short index, boolean needHandleTransparency,
            boolean cacheImage) {
        throw new UnsupportedOperationException("Sprites, fonts, textures and battle units");
    }

    protected boolean loadAnimationsImpl(String category, boolean needHandleTransparency, boolean cacheImage,
            short... indices) {
        boolean ok = true;
        for (short index : indices)
            ok &= loadAnimationImpl(category, index, needHandleTransparency, cacheImage);
        return ok;
    }

    protected void loadAssets(String category, int... indices) {
        throw new UnsupportedOperationException("Sprites, fonts, textures and battle units");
    }
}
