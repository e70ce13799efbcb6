package app.render;

import app.canvas.Canvas;

/** Draws one canvas onto another. */
public abstract class BaseRenderer {
    public abstract void render(Canvas source, Canvas target);

    public abstract void dispose();

    public abstract void update();

    /** Sets the target's viewport to its whole surface, so the next draw fills the target. */
    protected void applyScale(Canvas target) {
        target.setViewport(target.getWidth(), target.getHeight());
    }
}
