package app.model;

import app.engine.UiTextTarget;
import graphics.Canvas2;

/** A progress bar control: it fills the part current/max of its width, under its text. */
public class ConfigCache extends UiTextTarget {
    private int max;
    private int current;

    public ConfigCache() {
        super(0, 0, 0, 0);
    }

    public ConfigCache(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public void setProgress(int max, int current) {
        this.max = max;
        this.current = current;
    }

    @Override
    public void paint(Canvas2 g) {
        if (max > 0)
            g.drawFilledRect(x, y, width * Math.max(0, Math.min(current, max)) / max, height);
        super.paint(g);
    }
}
