package app.config2;

import java.io.DataInputStream;

/** An extra data file: its name, opened with GameDatabase.readExtfile. */
public class ExtraData implements DataEntry {
    private String name;

    public ExtraData(GameDatabase database) {
    }

    @Override
    public DataEntry readFrom(DataInputStream in) throws Exception {
        name = in.readUTF();
        return this;
    }

    public String getName() {
        return name;
    }

    @Override
    public void dispose() {
    }
}
