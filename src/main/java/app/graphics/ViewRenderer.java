package app.graphics;

import app.canvas.Canvas;

/**
 * Draws a source canvas scaled into the target's viewport, times the zoom scale and centred on
 * it; mirrored renderers flip the image top to bottom. Pixels are sampled nearest.
 */
public class ViewRenderer {
    private final boolean mirrored;
    private float scale = 1f;
    private Canvas source;
    private Canvas target;

    public ViewRenderer(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public ViewRenderer setSource(Canvas source) {
        this.source = source;
        return this;
    }

    public ViewRenderer setTarget(Canvas target) {
        this.target = target;
        return this;
    }

    public void draw() {
        int dw = Math.round(target.getViewportWidth() * scale);
        int dh = Math.round(target.getViewportHeight() * scale);
        int dx = (target.getViewportWidth() - dw) / 2;
        int dy = (target.getViewportHeight() - dh) / 2;
        int sw = source.getWidth();
        int sh = source.getHeight();
        for (int y = Math.max(0, dy); y < Math.min(dy + dh, target.getHeight()); y++) {
            int sy = (int) ((long) (y - dy) * sh / dh);
            if (mirrored)
                sy = sh - 1 - sy;
            for (int x = Math.max(0, dx); x < Math.min(dx + dw, target.getWidth()); x++) {
                int sx = (int) ((long) (x - dx) * sw / dw);
                target.getPixmap().drawPixel(x, y, source.getPixmap().getPixel(sx, sy));
            }
        }
    }

    /** Drops the source and target; the zoom scale stays. */
    public void reset() {
        source = null;
        target = null;
    }

    public void release() {
        reset();
    }
}
