package app.progress;

/**
 * A rectangle given by its start and end corners.
 */
public class ProgressState {
    public int startX;
    public int startY;
    public int endX;
    public int endY;
}
