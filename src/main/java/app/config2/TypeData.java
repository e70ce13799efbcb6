/*
 * Wraps one LabelRecord and passes reads and disposal straight to it, so a type takes exactly the
 * label's bytes.
 */
package app.config2;

import java.io.DataInputStream;

/** A type: a label record (name text and values). */
public class TypeData implements DataEntry {
    private final LabelRecord label;

    public TypeData(GameDatabase database) {
        label = new LabelRecord(database);
    }

    @Override
    public DataEntry readFrom(DataInputStream in) throws Exception {
        label.readFrom(in);
        return this;
    }

    @Override
    public void dispose() {
        label.dispose();
    }
}
