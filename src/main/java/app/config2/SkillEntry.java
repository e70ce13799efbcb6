package app.config2;

import java.io.DataInputStream;

/** A skill entry: its asset id; stage infos name one as owner. */
public class SkillEntry implements DataEntry {
    private short id;

    public SkillEntry(GameDatabase database) {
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
