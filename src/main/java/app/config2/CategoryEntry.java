/*
 * Lets saved entries report a category and stream their state, and counts the database entries in
 * the global or per-game categories.
 */
package app.config2;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import game.core.Config;

/** A saved entry: categories 0 and 3 go to the global record, 1 and 4 to the game archive. */
public interface CategoryEntry {
    byte getCategory();

    void read(DataInputStream in) throws Exception;

    void write(DataOutputStream out) throws Exception;

    static int countGlobalEntries() {
        return count((byte) 0, (byte) 3);
    }

    static int countGameEntries() {
        return count((byte) 1, (byte) 4);
    }

    private static int count(byte categoryA, byte categoryB) {
        int n = 0;
        for (DataEntry entry : Config.getInstance().getGameDataAddin().getEntries()) {
            // Each entry from the game data add-in is cast, so every one there must implement
            // CategoryEntry.
            byte category = ((CategoryEntry) entry).getCategory();
            if (category == categoryA || category == categoryB) {
                n++;
            }
        }
        return n;
    }
}
