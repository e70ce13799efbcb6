/*
 * Keeps one lazily made table of int battle values; read replaces it from a stream and write
 * stores it back, both in PartitionHelper's int-array format.
 */
package game.battle;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import app.codec.PartitionHelper;

/** The battle state saved with the game archive: a table of battle values. */
public class BattleResources {
    private static BattleResources instance;

    /**
     * Starts empty, so a write before any read stores an empty array.
     */
    private int[] values = new int[0];

    public static BattleResources getInstance() {
        if (instance == null) {
            instance = new BattleResources();
        }
        return instance;
    }

    /**
     * The next getInstance then builds a fresh instance with an empty table.
     */
    public static void disposeAll() {
        instance = null;
    }

    public void read(DataInputStream in) throws Exception {
        values = PartitionHelper.readIntArray(in);
    }

    public void write(DataOutputStream out) throws Exception {
        PartitionHelper.writeIntArray(values, out);
    }
}
