package app.config2;

import java.io.DataInputStream;

/** A sound: the key (file name) of its asset. */
public class SoundData implements DataEntry {
    private String key;

    public SoundData(GameDatabase database) {
    }

    @Override
    public DataEntry readFrom(DataInputStream in) throws Exception {
        key = in.readUTF();
        return this;
    }

    public String getKey() {
        return key;
    }

    @Override
    public void dispose() {
    }
}
