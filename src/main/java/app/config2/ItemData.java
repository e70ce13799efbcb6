package app.config2;

import java.io.DataInputStream;

/** An item: a label record (name text and values). */
public class ItemData implements DataEntry {
    private final LabelRecord label;

    public ItemData(GameDatabase database) {
        label = new LabelRecord(database);
    }

    @Override
    public DataEntry readFrom(DataInputStream in) throws Exception {
        label.readFrom(in);
        return this;
    }

    public LabelRecord getLabel() {
        return label;
    }

    @Override
    public void dispose() {
        label.dispose();
    }
}
