package game.data;

import java.io.DataInputStream;

import lifecycle.PromoContract;

/**
 * One record asset, loaded by id. Layout: short groupCount, then per group byte groupType,
 * short recordCount and per record byte recordType followed by that record's own bytes. The
 * loader's catalog makes the groups and records from their types.
 */
public class ScratchBuffer implements PromoContract {
    private final ResourceLoader loader;
    private RecordGroup[] groups;

    public ScratchBuffer(ResourceLoader loader) {
        this.loader = loader;
    }

    public void load(short id, DataInputStream in) throws Exception {
        RecordSource catalog = loader.getCatalog();
        groups = new RecordGroup[in.readShort()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = catalog.getGroup(in.readByte());
            int count = in.readShort();
            for (int j = 0; j < count; j++) {
                BaseRecord record = catalog.getEntry(in.readByte());
                record.read(in);
                groups[i].add(record);
            }
        }
    }

    @Override
    public void dispose() {
        if (groups != null) {
            for (RecordGroup group : groups) {
                group.dispose();
            }
            groups = null;
        }
    }
}
