package app.config2;

import java.io.DataInputStream;

/** A task (activity item) and its progress value, which the game archive saves. */
public class TaskData implements DataEntry, TaskEntry {
    private short value;

    public TaskData(GameDatabase database) {
    }

    @Override
    public DataEntry readFrom(DataInputStream in) throws Exception {
        value = in.readShort();
        return this;
    }

    @Override
    public short getValue() {
        return value;
    }

    @Override
    public void setValue(short value) {
        this.value = value;
    }

    @Override
    public void dispose() {
    }
}
