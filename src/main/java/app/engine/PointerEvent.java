package app.engine;

/** A pointer event in game coordinates: type 0 press, 1 release, 2 move, 6 region; state -1 is none. */
public class PointerEvent {
    private int x, y, mouseType, state = -1;

    public PointerEvent() {
    }

    public PointerEvent(int x, int y, int mouseType) {
        set(x, y, mouseType);
    }

    public void set(int x, int y, int mouseType) {
        this.x = x;
        this.y = y;
        this.mouseType = mouseType;
        this.state = mouseType;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
