/*
 * Tests a record store for ".rec" files rooted at the activity's files directory. Record 7 starts
 * absent. It is then written from a slice of an array, kept as record/7.rec, read back as just
 * that slice, replaced by a shorter record and deleted.
 */
package graphics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.core.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {
    @Test
    public void recordIsWrittenReadBackAndDeletedUnderTheFilesDir() throws Exception {
        MainActivity app = Robolectric.buildActivity(MainActivity.class).get();
        // reset empties the store of records left by earlier tests before the root is set.
        RecordStore.reset();
        RecordStore.setRootDirectory(app);
        RecordStore store = RecordStore.getInstance(".rec");

        assertNull(store.readRecord(7));
        // Offset 1 and length 3 of {9, 1, 2, 3, 9} keep only 1, 2, 3.
        store.writeRecord(7, new byte[] {9, 1, 2, 3, 9}, 1, 3);
        assertTrue(new File(app.getFilesDir(), "record/7.rec").exists());
        assertArrayEquals(new byte[] {1, 2, 3}, store.readRecord(7));

        // The one-byte write replaces the three bytes and leaves no tail.
        store.writeRecord(7, new byte[] {4}, 0, 1);
        assertArrayEquals(new byte[] {4}, store.readRecord(7));

        store.deleteRecord(7);
        assertFalse(store.hasRecord(7));
    }
}
