package app.config2;

import java.io.DataInputStream;

/** An enemy: its stage info (kind, ids, text, owner skill, stat curves). */
public class EnemyData implements DataEntry {
    private final StageInfo info;

    public EnemyData(GameDatabase database) {
        info = new StageInfo(database);
    }

    @Override
    public DataEntry readFrom(DataInputStream in) throws Exception {
        info.readFrom(in);
        return this;
    }

    @Override
    public void dispose() {
        info.dispose();
    }
}
