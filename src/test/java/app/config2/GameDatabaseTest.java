/*
 * Starts the game under Robolectric before each test and takes its database add-in, then checks it
 * from the outside. The tests cover four things: property curves clamping to their bounds, skill
 * percent flags and one-based party references, audio players being cached and dropped, and extra
 * data files being opened as streams.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.core.activity.MainActivity;

import java.io.DataInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import graphics.AudioPlayer;

/** The database add-in as the engine attaches it at start (slot 4), over the shipped data file. */
@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {
    private GameDatabase db;

    @Before
    public void startEngine() {
        // setup() takes the activity through its start lifecycle so that the game and its add-ins
        // exist; each test gets the add-in of a newly built activity.
        db = Robolectric.buildActivity(MainActivity.class).setup().get().getGame().getGameDataAddin();
    }

    @Test
    public void curvesClampToTheirBoundsAndOneBasedRefsMapZeroToNone() {
        assertEquals(200, db.getHeroData(0).getProperty(0, 10)); // level^2 + 100
        // Level 100 gives 100 * 100 + 100 = 10100, so the result is the curve's upper bound rather
        // than the raw value.
        assertEquals(9999, db.getHeroData(0).getProperty(0, 100)); // 10100 above max
        assertEquals(0, db.getHeroData(0).getProperty(1, -10)); // -20 below min
        SkillData skill = db.getSkillData(0);
        assertTrue(skill.isPercentStat(1));
        assertFalse(skill.isPercentStat(0));
        // Stored references are one-based: a stored n reads back as n - 1, so a stored 0 comes
        // back as -1, meaning no member.
        assertEquals(-1, db.getPartyMember(0).getSlot(1).getRef()); // stored 0
    }

    @Test
    public void audioPlayerIsMadeCachedAndDroppedWhenStopped() {
        AudioPlayer player = db.getAudioPlayer(0, 0);
        assertNotNull(player);
        // The second call with the same arguments returns the same object, so players are kept and
        // reused rather than built per call.
        assertSame(player, db.getAudioPlayer(0, 0));

        // Stopping audio 0 drops its cached player, so the next call for (0, 0) builds a new one.
        db.stopAudio(0);
        AudioPlayer next = db.getAudioPlayer(0, 0);
        assertNotSame(player, next);

        // stopAllAudio drops every cached player, including the one made after stopAudio.
        db.stopAllAudio();
        assertNotSame(next, db.getAudioPlayer(0, 0));
    }

    @Test
    public void readExtfileOpensAnExtraDataFileUnderTheDataFolder() throws Exception {
        // The stream is closed by try-with-resources; the file holds an int 1, then "x0" in
        // modified UTF-8, and read() returning -1 proves nothing follows.
        try (DataInputStream in = db.readExtfile("x0")) {
            assertEquals(1, in.readInt());
            assertEquals("x0", in.readUTF());
            assertEquals(-1, in.read());
        }
    }
}
