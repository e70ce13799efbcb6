package app.config2;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A system variable. Its type byte is both the reset type and the save category: 0 and 3 are
 * global (saved in the global record), 1 and 4 belong to a game (reset on a new game), 2 and 5
 * are reset always.
 */
public class SystemVariate implements DataEntry, ResettableEntry, CategoryEntry, ValueEntry {
    private byte type;
    private int initialValue;
    private int value;

    public SystemVariate(GameDatabase database) {
    }

    @Override
    public DataEntry readFrom(DataInputStream in) throws Exception {
        type = in.readByte();
        initialValue = in.readInt();
        value = initialValue;
        return this;
    }

    @Override
    public byte getResetType() {
        return type;
    }

    @Override
    public byte getCategory() {
        return type;
    }

    @Override
    public void reset() {
        value = initialValue;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        value = in.readInt();
    }

    @Override
    public void write(DataOutputStream out) throws Exception {
        out.writeInt(value);
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void dispose() {
    }
}
