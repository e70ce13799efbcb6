package app.engine;

import graphics.Canvas2;

/** A UI control of a form: a rectangle with a text and press, move and release listeners. */
public class UiTextTarget {
    protected int x, y, width, height;
    private String text = "";
    private PointerListener pressListener, moveListener, releaseListener;

    public UiTextTarget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setPressListener(PointerListener l) {
        pressListener = l;
    }

    public void setMoveListener(PointerListener l) {
        moveListener = l;
    }

    public void setReleaseListener(PointerListener l) {
        releaseListener = l;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    public boolean contains(int px, int py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    /** Hands the event to the listener of its type; true when the point is inside. */
    public boolean dispatch(PointerEvent evt) {
        if (!contains(evt.getX(), evt.getY()))
            return false;
        PointerListener l = evt.getMouseType() == 0 ? pressListener
                : evt.getMouseType() == 2 ? moveListener : evt.getMouseType() == 1 ? releaseListener : null;
        if (l != null)
            l.process(this, evt);
        return true;
    }

    public void paint(Canvas2 g) {
        if (!text.isEmpty())
            g.drawStringAt(text, x, y, width, height);
    }
}
