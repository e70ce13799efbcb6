package game.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.core.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.effects.ValueModifier;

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
        assertEquals(1, record.getId());
        assertEquals(1, record.getGroups().length);
        assertEquals(1, record.getGroups()[0].size());
        assertTrue(record.getGroups()[0].get(0) instanceof ValueModifier);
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
        assertEquals(0, loader.loadRecord((short) 42).getGroups().length);
    }
}
