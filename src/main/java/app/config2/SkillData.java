/*
 * Reads a skill's header fields and modifier list, then hands the rest of the stream to LevelCurve
 * for its curve block, and serves it all as a UnitTemplate.
 */
package app.config2;

import java.io.DataInputStream;

/**
 * A skill: id, default flags, cooldown (0 = none), its stat modifiers, then the level curve
 * block with flags; a curve's flag marks a percent stat.
 */
public class SkillData extends LevelCurve implements UnitTemplate {
    private short id;
    private short defaultFlags;
    private short cooldown;
    private ModifierEntry[] modifiers;

    public SkillData(GameDatabase database) {
        super(true);
    }

    @Override
    public DataEntry readFrom(DataInputStream in) throws Exception {
        id = in.readShort();
        defaultFlags = in.readShort();
        cooldown = in.readShort();
        // The count is a signed byte, so at most 127 modifiers fit; a byte read as negative throws
        // NegativeArraySizeException.
        modifiers = new ModifierEntry[in.readByte()];
        for (int i = 0; i < modifiers.length; i++) {
            modifiers[i] = new ModifierEntry().read(in);
        }
        // The curve block follows the modifiers in the stream, so this call must come last.
        return super.readFrom(in);
    }

    public short getId() {
        return id;
    }

    @Override
    public ModifierEntry[] getEntries() {
        return modifiers;
    }

    @Override
    public boolean isPercentStat(int index) {
        return isEnabled(index);
    }

    @Override
    public boolean hasCooldown() {
        return cooldown > 0;
    }

    @Override
    public int getCooldown() {
        return cooldown;
    }

    @Override
    public short getDefaultFlags() {
        return defaultFlags;
    }

    @Override
    public void dispose() {
        modifiers = null;
        super.dispose();
    }
}
