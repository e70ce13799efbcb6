package app.config2;

import java.io.DataInputStream;

/** An equipment: its asset id and its state (initial state restored by resetState). */
public class Equipment implements DataEntry {
    private short id;
    private byte initialState;
    private byte state;

    public Equipment(GameDatabase database) {
    }

    @Override
    public DataEntry readFrom(DataInputStream in) throws Exception {
        id = in.readShort();
        initialState = in.readByte();
        state = initialState;
        return this;
    }

    public short getId() {
        return id;
    }

    public byte getState() {
        return state;
    }

    public void resetState() {
        state = initialState;
    }

    @Override
    public void dispose() {
    }
}
