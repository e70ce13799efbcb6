package app.config2;

import java.io.DataInputStream;

/** The block after the database version: the id of the database's own asset set. */
public class DataReader implements DataEntry {
    private short id;

    public DataReader(GameDatabase database) {
    }

    @Override
    public DataEntry readFrom(DataInputStream in) throws Exception {
        id = in.readShort();
        return this;
    }

    public short getId() {
        return id;
    }

    @Override
    public void dispose() {
    }
}
