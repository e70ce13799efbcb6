package app.sprite;

import java.io.DataInputStream;
import java.io.IOException;

import progress.ProgressState;

/** A sprite's frame bounds, read from the stream as four shorts: x, y, width, height. */
public class FrameBounds extends ProgressState {
    public static final FrameBounds EMPTY = new FrameBounds();

    public void read(DataInputStream in) throws IOException {
        x = in.readShort();
        y = in.readShort();
        width = in.readShort();
        height = in.readShort();
    }
}
