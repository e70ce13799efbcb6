/*
 * Tests BattleUnit's static pool and a unit's effects, using skill 0 from the game database that
 * launching MainActivity loads into Config. obtain hands back a free unit of a skill and creates a
 * new one while every existing one is busy. initialize sets the count, owner, mode, a percentage
 * and a flag word, and performAction applies the skill's modifier to a target's stats. The pool is
 * emptied before and after each test, so units never pass from one test to another.
 */
package game.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.game.core.activity.MainActivity;
import game.core.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleUnitTest {
    @Before
    @After
    public void dropPool() {
        // disposeAll clears the shared static pool, which would otherwise keep busy units between
        // tests.
        BattleUnit.disposeAll();
    }

    @Test
    public void obtainReusesAFreeUnitOfTheDatabaseSkillAndScalesPercentStatsByTheOwner() {
        // Without a launched activity Config holds no skill data for obtain to read.
        Robolectric.buildActivity(MainActivity.class).setup();
        Actor owner = new Actor(new short[40]);
        // 15000 is read against 10000, so the owner scales percent stats by 1.5.
        owner.multipliers[1] = 15000;

        BattleUnit busy = BattleUnit.obtain(0, (short) 1);
        assertSame(Config.getInstance().getGameDataAddin().getSkillDatas()[0], busy.getTemplate());
        // the shipped skill's cooldown (3) caps the count
        busy.initialize(5, owner, (byte) 0, 100, (short) -32768);
        assertEquals(3, busy.cooldown);
        // busy is still cooling down, so a second unit is created.
        BattleUnit other = BattleUnit.obtain(0, (short) 1);
        assertNotSame(busy, other);
        other.initialize(1, owner, (byte) 0, 100, (short) -32768);
        busy.resetCooldown();
        // After resetCooldown busy is free again and is reused, even for another level.
        assertSame(busy, BattleUnit.obtain(0, (short) 2));

        // stat 0 is plain (14 at level 2); stat 1 is a percent stat: 7 * 15000 / 10000
        assertEquals(14, busy.getStat(0));
        // 7 * 15000 / 10000 = 10.5, truncated to 10; getBaseStat keeps the unscaled 7.
        assertEquals(10, busy.getStat(1));
        assertEquals(7, busy.getBaseStat(1));

        // the skill's one modifier subtracts its level curve (4 at level 2) from stat 1, once
        Actor target = new Actor(new short[40]);
        target.stats[1] = 20;
        busy.performAction(target);
        // 20 - 4 = 16, and mode 0 also sets flag 131072 on the target.
        assertEquals(16, target.stats[1]);
        assertTrue(target.checkFlag(131072));
    }

    @Test
    public void mode2AppliesModifiersWithoutMarkingAndOtherModesDoNothing() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Actor owner = new Actor(new short[40]);
        Actor target = new Actor(new short[40]);
        BattleUnit unit = BattleUnit.obtain(0, (short) 1);

        unit.initialize(1, owner, (byte) 2, 100, (short) -32768);
        unit.performAction(target);
        // At level 1 the curve gives 3, so stat 1 goes from 0 to -3, with no flag set.
        assertEquals(-3, target.stats[1]);
        assertFalse(target.checkFlag(131072));

        unit.initialize(1, owner, (byte) 5, 100, (short) -32768);
        unit.performAction(target);
        // Mode 5 leaves the target unchanged.
        assertEquals(-3, target.stats[1]);
    }

    @Test
    public void aRandomMissMissesSomeActionsAndAGuardAllUnlessIgnored() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Actor owner = new Actor(new short[40]);
        Actor target = new Actor(new short[40]);
        BattleUnit unit = BattleUnit.obtain(0, (short) 1);
        unit.initialize(1, owner, (byte) 2, 100, (short) 4096);
        for (int i = 0; i < 20; i++)
            unit.performAction(target);
        // each landing subtracts 3 from stat 1
        assertTrue(target.stats[1] < 0 && target.stats[1] > -60);

        target.stats[1] = 0;
        target.setFlag(Actor.FLAG_GUARD);
        BattleUnit guarded = BattleUnit.obtain(0, (short) 1);
        guarded.initialize(1, owner, (byte) 2, 100, (short) 0);
        guarded.performAction(target);
        // The guard blocks the action when the last argument is 0.
        assertEquals(0, target.stats[1]);
        guarded.initialize(1, owner, (byte) 2, 100, (short) 8); // ignore guard
        guarded.performAction(target);
        assertEquals(-3, target.stats[1]);
        // given again without it, the unit keeps no ignore-guard from its last use
        guarded.initialize(1, owner, (byte) 2, 100, (short) 0);
        guarded.performAction(target);
        assertEquals(-3, target.stats[1]);
    }
}
