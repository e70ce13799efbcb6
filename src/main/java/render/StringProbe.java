package render;

import addin.Addin;

/** The render add-in (slot 14): marks each frame open from beginFrame until end and counts frames. */
public class StringProbe extends Addin {
    private boolean open;
    private int frames;

    public void reset() {
        open = false;
        frames = 0;
    }

    public void beginFrame() {
        open = true;
        frames++;
    }

    public boolean isOpen() {
        return open;
    }

    public void end() {
        open = false;
    }

    public int getFrames() {
        return frames;
    }
}
