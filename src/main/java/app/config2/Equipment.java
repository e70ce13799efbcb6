package app.config2;

/** An equipment: its asset id, read as a skill entry's. */
public class Equipment extends SkillEntry {
    public Equipment(GameDatabase database) {
        super(database);
    }

    /** Nothing changes an equipment while the game runs, so there is no state to restore. */
    public void resetState() {
    }
}
