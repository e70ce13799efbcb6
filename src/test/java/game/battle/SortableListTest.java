/*
 * Checks that SortableList behaves as a java.util.List: appending, inserting at an index, set
 * returning the old element, and equality with List.of. It also checks the growth of the backing
 * array that getElements exposes, a round trip through Java serialization, a starting capacity of
 * zero, out-of-range inserts, the missing remove, and clear.
 */
package game.battle;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.junit.Test;

public class SortableListTest {
    @Test
    public void addsInsertsSetsGrowsAndSerializes() throws Exception {
        SortableList<String> list = new SortableList<>(2);
        list.add("a");
        list.add("c");
        // Inserting at index 1 shifts "c" to index 2.
        list.add(1, "b");
        list.add("d");
        // set returns the element it replaces.
        assertEquals("c", list.set(2, "C"));
        assertEquals(List.of("a", "b", "C", "d"), list);
        // 2 slots grow to 3, then by half again to 4
        assertEquals(4, list.getElements().length);

        // a serialized list comes back with its elements
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(list);
        }
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(List.of("a", "b", "C", "d"), back);
    }

    @Test
    public void capacityZeroGrowsOneSlotAndOutOfRangeInsertAndRemoveFail() {
        // With a capacity of 0, the first add grows the array to exactly one slot.
        SortableList<String> list = new SortableList<>(0);
        list.add("a");
        assertEquals(1, list.getElements().length);
        try {
            // Index 3 is past size 1, so the insert must throw.
            list.add(3, "x");
            throw new AssertionError("insert past the end");
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            list.remove(0);
            throw new AssertionError("the list has no remove");
        } catch (UnsupportedOperationException expected) {
        }
        // The failed insert and remove leave the list unchanged.
        assertEquals(List.of("a"), list);
        // clear keeps the slots but lets go of their elements
        list.clear();
        assertEquals(0, list.size());
        assertEquals(null, list.getElements()[0]);
    }
}
