/*
 * Tests the record loader taken from add-in slot 7 of a freshly started game. A record read once
 * comes back as the same object afterwards. A missing record answers null and is not remembered,
 * so once a file with its id appears under the files directory's s11 folder, the next request
 * reads it.
 */
package game.data;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.game.core.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The record loader add-in (slot 7) with the catalog GameManager gives it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderTest {
    private MainActivity app;
    private ResourceLoader loader;

    @Before
    public void startEngine() {
        app = Robolectric.buildActivity(MainActivity.class).setup().get();
        loader = (ResourceLoader) app.getGame().getAddin(7);
    }

    @Test
    public void recordIsLoadedOnceAndServedFromTheCache() {
        ScratchBuffer record = loader.loadRecord((short) 1);
        assertNotNull(record);
        assertSame(record, loader.loadRecord((short) 1));
    }

    @Test
    public void missingRecordGivesNullAndIsNotCached() throws Exception {
        assertNull(loader.loadRecord((short) 42));

        // Once the record exists (a file under the storage path), the next request reads it.
        File file = new File(app.getFilesDir(), "s11/42");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {0, 0}); // no groups
        }
        // A non-null result here shows the earlier null was not cached for id 42.
        assertNotNull(loader.loadRecord((short) 42));
    }
}
