package game.data;

import java.util.ArrayList;
import java.util.List;

import lifecycle.PromoContract;

/** The records of one group of a record asset, in stream order. */
public class RecordGroup implements PromoContract {
    private final List<BaseRecord> records = new ArrayList<BaseRecord>();

    public void add(BaseRecord record) {
        records.add(record);
    }

    @Override
    public void dispose() {
        for (BaseRecord record : records) {
            record.dispose();
        }
        records.clear();
    }
}
