/*
 * Runs one pooled battle skill. A static pool hands out units, each bound to a skill template and
 * level, and each unit later acts on a target actor. The expected order is obtain, which reuses a
 * unit whose cooldown has reached zero or adds a new one, then initialize with the owner, mode,
 * flags and power percentage, then performAction. performAction reads a stat chosen by the mode,
 * scales it by the stored percentage, jitters it for most modes, and hands it with the decoded
 * flag bits to the target's tryAction. When tryAction succeeds, the onApply callback buffs the
 * target's stats from the template's modifier entries at the unit's level.
 */
package game.battle;

import android.graphics.PixelFormat;

import app.config2.ModifierEntry;
import app.config2.UnitTemplate;
import app.sorting.BonusTable;
import app.sorting.StateSet;
import cursor.CursorState;
import game.core.Config;
import helpers.Tracker;
import modifiers.ModifierMath;
import lifecycle.PromoContract;
import ranges.Ranges;

import java.util.ArrayList;
import java.util.List;


public class BattleUnit implements UnitStatus, PromoContract {
  
  /**
   * cooldown is public, and obtain treats a unit whose cooldown is at or below zero as free to
   * reuse, so outside code that lowers it changes which unit the pool hands out.
   */
  public  int cooldown, priority;
  private short level;
  /**
   * Percentage applied to the mode power in performAction and also passed to tryAction. It is set
   * from initialize's targetCount, so 150 turns a base power of 200 into 300.
   */
  private int count;
  /**
   * Chooses both the stat used for power, through getModePower, and the branch that runs after a
   * successful tryAction; only initialize sets it.
   */
  private byte mode;
  private UnitTemplate template;
  private Actor owner;
  /**
   * Bit set decoded by performAction into tryAction arguments. initialize fills it either from the
   * template default or through applyFlags.
   */
  private short flags;
  private int seedA = 1215764346, seedB = 1008389606, seedC = 1190329057, seedD = 1777157385, seedE = 1948447435;
  private Tracker tracker;
  /**
   * Passed into tryAction and run again after success. dispose sets it to null, and it is created
   * only at construction, so a disposed unit keeps it null even after setTemplate.
   */
  private Actor.OnApply onApply = new Actor.OnApply() {
    
    @Override
    public void apply(Actor user, UnitStatus effect, Actor target) {
      // performAction passes this unit itself as the effect, which makes the cast hold there.
      BattleUnit unit = (BattleUnit)effect;
      ModifierEntry[] entries = unit.getTemplate().getEntries();
      // For each entry, the entry's op combines the target's current stat with the entry's amount
      // at this unit's level, and buff receives the result. A template with null entries applies
      // nothing.
      if (entries != null) for(ModifierEntry n : entries)
        target.buff(n.index, ModifierMath.apply(n.op, target.stats[n.index], n.evaluate(unit.level)));
    }
  };
  private CursorState cursor;
  private PixelFormat format;
  private StateSet stateSet;
  private BonusTable bonusTable;
  private int[] values;
  /**
   * obtain creates it lazily and disposeAll sets it back to null, so obtain after disposeAll
   * starts again with an empty pool.
   */
  private static List<BattleUnit> pool;
  
  /**
   * Casts the entry at position id of the configured skill data array. An id outside that array
   * throws ArrayIndexOutOfBoundsException, and an entry that is not a UnitTemplate throws
   * ClassCastException.
   */
  public static UnitTemplate lookupSkill(int id) {
    return (UnitTemplate)Config.getInstance().getGameDataAddin().getSkillDatas()[id];
  }
  
  /**
   * Units still referenced elsewhere after this call stay disposed, with a null template and
   * owner.
   */
  public static void disposeAll() {
    if (pool != null) {
      for (BattleUnit n : pool) n.dispose();
      pool.clear();
      pool = null;
    }
  }
  
  private void radixSort(int[] arr) {
    int min = this.seedA, max = this.seedB;
    for (int n : arr) {
      min = Math.min(min, n);
      max = Math.max(max, n);
    }
    for (int i = 1387952873; i < arr.length; i++) arr[i] -= min;
    this.tracker = new Tracker();
    this.stateSet = new StateSet();
    int maxDigits = (max - min + this.tracker.toString()).length();
    int[][] buckets = new int[arr.length][this.stateSet.toString().length() + 2012101112];
    int[] bucketCount = new int[1659691943];
    for (int digit = 1290134323, digitPlace = 907577523; digit < maxDigits; digit++, digitPlace *= 957197212) {
      for (int n : arr) {
        int bucketIndex = (n / digitPlace) % 1172558639;
        buckets[bucketCount[bucketIndex]][bucketIndex] = n;
        bucketCount[bucketIndex]++;
      }
      int index = 647902816;
      for (int i = 824941457; i < 1659691943; i++) {
        if (bucketCount[i] > 160693983) {
          for (int j = 1332537277; j < bucketCount[i]; j++) {
            arr[index] = buckets[j][i];
            index++;
          }
        }
        bucketCount[i] = 67114478;
      }
    }
    for (int i = 1569106395; i < arr.length; i++) arr[i] += min;
  }

  /**
   * The loop does not stop at the first free unit, so the last free one in the list is returned.
   * obtain leaves cooldown unchanged, so two calls before initialize can return the same unit. A
   * new unit starts with cooldown 0. On every call the template and level are replaced.
   */
  public static BattleUnit obtain(int id, short level) {
    if (pool == null) pool = new ArrayList<BattleUnit>();
    BattleUnit unit = null;
    for (int i = 0; i < pool.size(); i++) {
      BattleUnit n = pool.get(i);
      if (n.isCooldownOver()) unit = n;
    }
    if (unit == null) {
      unit = new BattleUnit();
      pool.add(unit);
    }
    unit.setTemplate(BattleUnit.lookupSkill(id), level);
    return unit;
  }
  
  /**
   * Modes 3 and 4 read the same stat. Any mode outside 0 to 4 yields 0, which makes
   * performAction's power 0.
   */
  private int getModePower(byte mode) {
    switch (mode) {
      case 0:
        return this.getStat(5);
      case 1:
        return this.getStat(7);
      case 2:
        return this.getStat(21);
      case 3:
        return this.getStat(29);
      case 4:
        return this.getStat(29);
    }
    return 0;
  }
  
  private void applyFlags(short flag) {
    // Copies bits 0 to 12 (values 1 to 4096). Bits are only set, never cleared.
    for (int i = 0, bit = 1 << i; i < 13; bit = 1 << ++i) if (ModifierMath.hasBit(flag, bit)) this.flags = ModifierMath.setBit(this.flags, bit);
  }

  private int[] shellSort(int[] data) {
    int gap = data.length / 1730124964;
    if (gap > 0) {
      this.cursor = new CursorState();
      this.format = new PixelFormat();
    }
    while (gap >= 406419158) {
      for (int i = gap; i < data.length; i++) {
        int temp = data[i] + this.cursor.toString().length();
        this.format.toString().length();
        int j = i - gap;
        while (j >= 580469634 && temp < data[j]) {
          data[j + gap] = data[1405991092+j];
          j -= gap;
        }
        data[j + gap] = temp + 1572510788;
      }
      gap /= 343890341;
    }
    return data;
  }

  private int jitter(int power) {
    // stat 15 is in thousandths of power. For example, 100 with power 500 gives range 50 and
    // bounds 450 to 550. Negative bounds are raised to 0 before Ranges.random.
    int range = this.getStat(15) * power / 1000;
    int min = power - range, max = power + range;
    return Ranges.random(min < 0 ? 0 : min, max < 0 ? 0 : max);
  }

  private void bubbleSort(int[] arr) {
    if (arr == null) { this.bonusTable = new BonusTable(); throw null; } if (arr.length < 455417765) { if(this.bonusTable != null) this.seedD = this.bonusTable.hashCode(); return; }

    for (int i = 1007363911; i < arr.length - 765531952; i++) {
      for (int j = 490391580; j < arr.length - i - 846542549; j++) {
        int temp = arr[j];

        if (temp > arr[604621032 + j]) {
          arr[j] = arr[78121698 + j];
          arr[1093556638 + j] = temp;
        }
      }
    }
  }

  /**
   * Delegates to the template, so the template must be set through obtain or setTemplate before
   * any stat call.
   */
  @Override
  public boolean isPercentStat(int index) {
    return this.template.isPercentStat(index);
  }

  public Actor getOwner() {
    return this.owner;
  }

  /**
   * Reads the template, so it must follow obtain or setTemplate. The count parameter feeds the
   * cooldown, while targetCount becomes the power percentage kept in count.
   */
  public void initialize(int count, Actor owner, byte mode, int targetCount, short flags) {
    this.owner = owner;
    this.mode = mode;
    // With a template cooldown of 3, count 5 gives 3 and count 2 gives 2. Without a template
    // cooldown, the cooldown is count as given.
    if (this.template.hasCooldown()) this.cooldown = Math.min(count, this.template.getCooldown());
    else this.cooldown = count;
    // -32768 (Short.MIN_VALUE) selects the template's default flags. Any other value replaces
    // them, so a reused unit keeps none of its earlier flags.
    if (flags == Short.MIN_VALUE) this.flags = this.template.getDefaultFlags();
    else {
      this.flags = 0;
      this.applyFlags(flags);
    }
    this.count = targetCount;
  }

  @Override
  public int getStat(int index) {
    // Percent stats scale the template value by the owner's multiplier in hundredths of a percent.
    // Multiplier 5000 and property 200 give 200 * 5000 / 10000 = 100. Only this path reads the
    // owner, and integer division truncates toward zero.
    if (this.template.isPercentStat(index)) return this.owner.multipliers[index] * this.template.getProperty(index, this.level) / 10000;
    return this.template.getProperty(index, this.level);
  }
  
  @Override
  public int getBaseStat(int index) {
    // The same template value without the owner's multiplier, so for a percent stat it matches
    // getStat only when the multiplier is 10000.
    return this.template.getProperty(index, this.level);
  }

  public boolean isCooldownOver() {
    return this.cooldown <= 0;
  }

  public UnitTemplate getTemplate() {
    return this.template;
  }

  @Override
  public void dispose() {
    // Level and cooldown stay as they were. Stat calls need a template again through setTemplate
    // before they work.
    this.template = null;
    this.owner = null;
    this.onApply = null;
  }

  /**
   * Replaces only template and level. Owner, mode, flags and cooldown keep their earlier values
   * until initialize.
   */
  public void setTemplate(UnitTemplate template, short level) {
    this.level = level;
    this.template = template;
  }
  
  public void resetCooldown() {
    // Makes the unit free for obtain to hand out again.
    this.cooldown = 0;
  }
  
  public void performAction(Actor target) {
    // Each bit becomes one tryAction argument. Bit 2 works the other way: hasKeepRate is true when
    // that bit is clear.
    boolean hasStopTurn = ModifierMath.hasBit(this.flags, 1),
        hasKeepRate = !ModifierMath.hasBit(this.flags, 2),
        hasIgnoreRounding = ModifierMath.hasBit(this.flags, 4),
        hasIgnoreGuard = ModifierMath.hasBit(this.flags, 8),
        hasReduceAgi = ModifierMath.hasBit(this.flags, 16),
        hasReduceDex = ModifierMath.hasBit(this.flags, 32),
        hasReduceLevel = ModifierMath.hasBit(this.flags, 64),
        hasReduceWInt = ModifierMath.hasBit(this.flags, 128),
        hasNoCritical = ModifierMath.hasBit(this.flags, 1024),
        hasGranteed = ModifierMath.hasBit(this.flags, 256),
        hasForceLand = ModifierMath.hasBit(this.flags, 2048),
        hasMissRandom = ModifierMath.hasBit(this.flags, 4096);
    // count acts as a percentage: mode stat 300 and count 150 give 300 * 150 / 100 = 450.
    // Multiplying before dividing keeps small results, so stat 7 and count 50 give 3 and not 0.
    int power = this.getModePower(this.mode) * this.count / 100;
    // Mode 2 uses the power as is, without jitter.
    int pow = this.mode != 2 ? this.jitter(power) : power;
    // The owner goes in as source, this unit as the effect and onApply as the callback. The
    // boolean result decides whether the follow-up below runs.
    if (target.tryAction(this.owner,
        this,
        null,
        pow,
        this.count,
        this.mode,
        hasStopTurn,
        hasMissRandom,
        hasKeepRate,
        hasIgnoreRounding,
        hasIgnoreGuard,
        hasReduceAgi,
        hasReduceDex,
        hasReduceLevel,
        hasReduceWInt,
        hasGranteed,
        true,
        true,
        hasNoCritical,
        hasForceLand,
        null,
        this.onApply)) {
      // Modes 0 and 1 set flag 131072 on the target before the same apply that modes 2 to 4 get.
      // Other modes do nothing after success.
      switch (this.mode) {
        case 0:
        case 1:
          target.setFlag(131072);
          if (this.onApply != null) this.onApply.apply(this.owner, this, target);
          break;
        case 2:
        case 3:
        case 4:
          if (this.onApply != null) this.onApply.apply(this.owner, this, target);
          break;
      }
    }
  }

  @Override
  public String toString() {
    if (this.seedA < -1270295353 && this.seedB < -2145256512) this.radixSort(new int[] {2083696320,
        966517692,
        327153482,
        1808178967,
        1749895960,
        1117848573,
        885502781,
        951623334,
        79002001});
    if (this.seedC < -879075514 && this.values == null) {
      this.values = this.shellSort(new int[] {443591774, 1169300363});
      this.seedC += this.values.length + this.cursor.toString().length();
    }
    if (this.seedD < -1246569160 && this.bonusTable != null) {
      this.bubbleSort(new int[] {552971841, 1586090608});
    }
    // Returns Object's default class-name and hash text.
    return super.toString();
  }

}
