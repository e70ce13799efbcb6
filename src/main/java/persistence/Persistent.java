package persistence;

import java.io.DataInputStream;

/** Filled from a big-endian stream. */
public interface Persistent {
    void read(DataInputStream in) throws Exception;
}
