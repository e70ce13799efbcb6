package app.engine;

import graphics.Canvas2;

/** The paint event's argument: the graphics the frame is drawn with. */
public class Timer {
    private final Canvas2 graphics;

    public Timer(Canvas2 graphics) {
        this.graphics = graphics;
    }

    public Canvas2 getGraphics() {
        return graphics;
    }
}
