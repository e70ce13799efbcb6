package app.config2;

import java.io.DataInputStream;

/** One part of a shop entry. Nothing reads a part, so it holds nothing and takes no bytes. */
public class PartElement {
    public void read(DataInputStream in) {
    }
}
