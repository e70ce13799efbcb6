package app.config2;

import java.io.DataInputStream;

/** A hero: its description, then its stat curves by level (with flags). */
public class HeroData extends LevelCurve {
    private final ActorDescription description;

    public HeroData(GameDatabase database) {
        super(true);
        description = new ActorDescription(database);
    }

    @Override
    public DataEntry readFrom(DataInputStream in) throws Exception {
        description.readFrom(in);
        return super.readFrom(in);
    }

    public ActorDescription getDescription() {
        return description;
    }
}
