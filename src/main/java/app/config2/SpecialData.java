package app.config2;

import java.io.DataInputStream;

/** A special entry: its asset id. */
public class SpecialData implements DataEntry {
    private short id;

    public SpecialData(GameDatabase database) {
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
