package app.config2;

/** A special entry: its asset id, read as a skill entry's. */
public class SpecialData extends SkillEntry {
    public SpecialData(GameDatabase database) {
        super(database);
    }
}
