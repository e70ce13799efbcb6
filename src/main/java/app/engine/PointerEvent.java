package app.engine;

/**
 * A pointer event in game coordinates: type 0 press, 1 release, 2 move, 6 region. Nothing reads
 * the state GameManager clears with setState, so it is not kept.
 */
public class PointerEvent {
    private int x, y, mouseType;

    public PointerEvent() {
    }

    public PointerEvent(int x, int y, int mouseType) {
        set(x, y, mouseType);
    }

    public void set(int x, int y, int mouseType) {
        this.x = x;
        this.y = y;
        this.mouseType = mouseType;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getMouseType() {
        return mouseType;
    }

    public void setState(int state) {
    }
}
