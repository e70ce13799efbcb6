package app.config2;

/** The skill data a battle unit performs. */
public interface UnitTemplate {
    ModifierEntry[] getEntries();

    boolean isPercentStat(int index);

    int getProperty(int index, int level);

    boolean hasCooldown();

    int getCooldown();

    short getDefaultFlags();
}
