package defaults;

import app.effects.BubbleSortRecord;
import app.effects.TextElement;
import app.effects.ValueModifier;
import game.data.BaseRecord;
import game.data.RecordGroup;
import game.data.RecordSource;

/** ResourceLoader's catalog: makes the groups and records of a record asset from their type bytes. */
public class DefaultResourceHandler implements RecordSource {
    /**
     * Record types, in this fixed order: 0 TextElement, 1 BubbleSortRecord, 2 ValueModifier.
     */
    @Override
    public BaseRecord getEntry(int id) {
        switch (id) {
        case 0:
            return new TextElement();
        case 1:
            return new BubbleSortRecord();
        case 2:
            return new ValueModifier();
        default:
            throw new IllegalArgumentException("record type " + id);
        }
    }

    /** There is one kind of group; its type byte does not change it. */
    @Override
    public RecordGroup getGroup(int id) {
        return new RecordGroup();
    }

    @Override
    public void dispose() {
    }
}
