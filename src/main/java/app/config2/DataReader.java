package app.config2;

/** The block after the database version: the id of the database's own asset set, read as a skill entry's. */
public class DataReader extends SkillEntry {
    public DataReader(GameDatabase database) {
        super(database);
    }
}
