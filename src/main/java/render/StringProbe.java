package render;

import addin.Addin;

/** The render add-in (slot 14): marks each frame open from beginFrame until end. */
public class StringProbe extends Addin {
    private boolean open;

    public void reset() {
        open = false;
    }

    public void beginFrame() {
        open = true;
    }

    public boolean isOpen() {
        return open;
    }

    public void end() {
        open = false;
    }
}
