package drawable;

import java.io.DataInputStream;

/** Filled from a big-endian stream. */
public interface Renderable {
    void read(DataInputStream in) throws Exception;
}
