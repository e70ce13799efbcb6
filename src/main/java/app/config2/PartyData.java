/*
 * Reads a party member as eight asset references in slot order, each slot read by its own ItemRef.
 */
package app.config2;

import java.io.DataInputStream;

/** A party member: eight slots, each a reference to an asset id. */
public class PartyData implements DataEntry {
    private final ItemRef[] slots = new ItemRef[8];

    public PartyData(GameDatabase database) {
        // The slots are built once here, so readFrom refills the same objects and getSlot(0..7)
        // never returns null.
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new ItemRef(database);
        }
    }

    @Override
    public DataEntry readFrom(DataInputStream in) throws Exception {
        for (ItemRef slot : slots) {
            slot.readFrom(in);
        }
        return this;
    }

    public ItemRef getSlot(int index) {
        return slots[index];
    }

    @Override
    public void dispose() {
    }
}
