package app.config2;

import java.io.DataInputStream;

/** An extra data entry. Nothing reads one, so it holds nothing and takes no bytes. */
public class ExtraData implements DataEntry {
    public ExtraData(GameDatabase database) {
    }

    @Override
    public DataEntry readFrom(DataInputStream in) {
        return this;
    }

    @Override
    public void dispose() {
    }
}
