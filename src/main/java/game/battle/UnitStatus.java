/*
 * Stat lookup by index that tells percent stats apart and gives both scaled and base values.
 */
package game.battle;

import lifecycle.PromoContract;

public interface UnitStatus extends PromoContract {
  
  public abstract boolean isPercentStat(int index);

  public abstract int getStat(int index);

  public abstract int getBaseStat(int index);

}
