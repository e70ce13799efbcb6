package app.config2;

import java.io.DataInputStream;

/** One part of a shop entry: an item id and a count. */
public class PartElement {
    private short itemId;
    private short count;

    public void read(DataInputStream in) throws Exception {
        itemId = in.readShort();
        count = in.readShort();
    }

    public short getItemId() {
        return itemId;
    }

    public short getCount() {
        return count;
    }
}
