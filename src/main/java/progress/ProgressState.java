/*
 * Holds a mutable integer rectangle whose public fields callers read and write directly. copyInto
 * overwrites all four fields of another instance, and translate shifts only the position.
 */
package progress;

/** A rectangle: x, y, width, height. EMPTY is the shared all-zero instance. */
public class ProgressState {
    public static final ProgressState EMPTY = new ProgressState();

    public int x;
    public int y;
    public int width;
    public int height;

    public ProgressState() {
    }

    public ProgressState(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public void copyInto(ProgressState target) {
        target.x = x;
        target.y = y;
        target.width = width;
        target.height = height;
    }

    /**
     * Only the position moves and the size stays, so (2, 3) moved by (1, -1) becomes (3, 2).
     */
    public void translate(int dx, int dy) {
        x += dx;
        y += dy;
    }
}
