package app.io;

import java.io.DataInputStream;

/** Filled from a big-endian stream. */
public interface Loadable {
    void read(DataInputStream in) throws Exception;
}
