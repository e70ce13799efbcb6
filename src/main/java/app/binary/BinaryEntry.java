package app.binary;

import java.io.DataInputStream;

/** A record that reads itself from a stream. */
public interface BinaryEntry {
    void read(DataInputStream in) throws Exception;
}
