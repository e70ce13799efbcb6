package graphics;

import lifecycle.PromoContract;

/**
 * setFrame and scaleBy both change the drawn scale, so call order matters.
 */
public interface Sprite extends PromoContract {
    int getHeight();

    int getWidth();

    void scaleBy(final float lambda, final float lambda2);

    void setFrame(final int nFrames);

    int layoutText(final CharSequence text);
}
