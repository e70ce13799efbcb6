package game.battle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import app.save.SaveStateManager;
import game.core.Config;
import game.core.GameManager;

/**
 * An actor that keeps its slot in Scene.getActors() across scenes and is saved with the game
 * archive: skills, states and conditions besides the stats.
 */
public class ActorEntry extends Actor {
    public int[] skills = new int[SLOT_COUNT];
    public int[] states = new int[SLOT_COUNT];
    public int[] conditions = new int[SLOT_COUNT];

    private short superSystemRecordId;
    private short gameArchiveRecordId;
    private byte loadType;
    private boolean loadEnabled;

    public ActorEntry(short[] stats) {
        super(stats);
    }

    /** Takes the saved arrays, which hold no buffs; conditions are absent (null) in archives before version 2. */
    public void restore(short[] stats, int[] states, int[] conditions) {
        this.stats = stats;
        buffs = null;
        this.states = states;
        if (conditions != null) {
            this.conditions = conditions;
        }
    }

    /** Takes the buffs out of the stats, so that a save writes the base stats; resumeBuffs puts them back. */
    public void pauseBuffs() {
        shiftBuffs(-1);
    }

    public void resumeBuffs() {
        shiftBuffs(1);
    }

    private void shiftBuffs(int sign) {
        for (int i = 0; buffs != null && i < buffs.length; i++) {
            stats[i] += sign * buffs[i];
        }
    }

    /** Position, state and held values. */
    public void writeDetails(DataOutputStream out) throws Exception {
        out.writeInt(getX());
        out.writeInt(getY());
        out.writeInt(getState());
        List<Short> values = getValues();
        out.writeShort(values.size());
        for (short v : values) {
            out.writeShort(v);
        }
    }

    public void readDetails(DataInputStream in) throws Exception {
        setPosition(in.readInt(), in.readInt());
        setState(in.readInt());
        clear();
        for (int n = in.readShort(); n > 0; n--) {
            addValue(in.readShort());
        }
    }

    /** The two flag words. */
    public void writeStatus(DataOutputStream out) throws Exception {
        out.writeInt(getFlags());
        out.writeInt(getHighFlags());
    }

    public void readStatus(DataInputStream in) throws Exception {
        setFlags(in.readInt(), in.readInt());
    }

    /** The records a scene switch loads this entry from: global variables and game archive. */
    public void setRecordIds(short superSystemRecordId, short gameArchiveRecordId) {
        this.superSystemRecordId = superSystemRecordId;
        this.gameArchiveRecordId = gameArchiveRecordId;
    }

    public void setLoadType(byte type, boolean enabled) {
        this.loadType = type;
        this.loadEnabled = enabled;
    }

    /**
     * With loading enabled, reads the global variables of the super-system record again, as
     * GameManager.setSuperSystemVariatesRecordID does.
     */
    public void reload() {
        if (loadEnabled && superSystemRecordId >= 0) {
            GameManager gm = Config.getInstance();
            gm.getGameDataAddin().reload();
            gm.getSceneAddin().getSceneManager().loadRecord(superSystemRecordId, -1, ".uN4z");
        }
    }

    /**
     * With loading enabled and a load type other than 0, restores the game state of the archive
     * record into the scene that is being entered (its stage is kept): that scene is built
     * already, so the archive's edits of its stage are put into it here.
     */
    public void restore() {
        if (loadEnabled && loadType != 0 && gameArchiveRecordId >= 0) {
            SaveStateManager records = Config.getInstance().getSceneAddin().getSceneManager();
            if (records.loadRecord(gameArchiveRecordId, records.getCurrentStage(), ".yzx71J0Q")) {
                records.applyPendingPatterns();
            }
        }
    }

    /** Tells the UI handlers every stat of this entry again. */
    public void refresh() {
        GameManager gm = Config.getInstance();
        for (int i = 0; i < stats.length; i++) {
            gm.notifyUpdate(this, (byte) i, stats[i]);
        }
    }
}
