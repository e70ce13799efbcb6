/*
 * Declares a scalable, frame-switchable drawable that reports its size and measures the width of
 * laid-out text.
 */
package graphics;

import lifecycle.PromoContract;

public interface Sprite extends PromoContract {
    int getHeight();

    int getWidth();

    void scaleBy(final float scaleX, final float scaleY);

    void setFrame(final int frame);

    int layoutText(final CharSequence text);
}
