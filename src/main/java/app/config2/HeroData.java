package app.config2;

/** A hero: its stat curves by level (with flags). */
public class HeroData extends LevelCurve {
    public HeroData(GameDatabase database) {
        super(true);
    }
}
