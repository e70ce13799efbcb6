package app.canvas;

import com.badlogic.gdx.graphics.Pixmap;

/**
 * A pixel surface a renderer draws onto or reads from. The viewport is the area, from the top-left
 * corner, that a draw onto this canvas fills; it starts as the whole surface.
 */
public class Canvas {
    private final Pixmap pixmap;
    private int viewportWidth;
    private int viewportHeight;

    public Canvas(int width, int height) {
        this.pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        this.viewportWidth = width;
        this.viewportHeight = height;
    }

    public Pixmap getPixmap() {
        return pixmap;
    }

    public int getWidth() {
        return pixmap.getWidth();
    }

    public int getHeight() {
        return pixmap.getHeight();
    }

    public void setViewport(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    public int getViewportWidth() {
        return viewportWidth;
    }

    public int getViewportHeight() {
        return viewportHeight;
    }
}
