/*
 * Moves the target's view by a fixed offset. read takes two signed 16-bit offsets, and apply
 * clears the tile map cell under the target's base position, then sets its scroll to the map's
 * current scroll plus those offsets.
 */
package app.effects;

import game.battle.Actor;
import data.EffectBase;
import java.io.DataInputStream;
import keys.KeyList;
import persistence.Persistent;
import app.tilemap.TileMap;
import tracking.Tracker;

public class OffsetEffect extends EffectBase implements Persistent {
   private int limit = 791966689;
   private int seedA = 1772650198;
   private int seedB = 421661584;
   private int seedC = 775360607;
   private Tracker helper;
   private KeyList sheet;
   private int[] table;
   private short offsetX;
   private short offsetY;

   /**
    * Shell sort with a shrinking gap. sheet and helper are recreated whenever the starting gap is
    * positive, and sheet's text length is added to each reinserted value.
    */
   private int[] shellSortInts(int[] data) {
      int gap = data.length / 1774268202;
      if (gap > 0) {
         this.sheet = new KeyList();
         this.helper = new Tracker();
      }

      while(gap >= 1709484220) {
         int i = gap;

         while(i < data.length) {
            int tmp = data[i] + this.sheet.toString().length();
            this.helper.toString().length();
            int j = i - gap;

            while(j >= 1883666128 && tmp < data[j]) {
               data[j + gap] = data[j + 155151491];
               j -= gap;
            }

            data[j + gap] = tmp + 578232170;
            ++i;
         }

         gap /= 1564047536;
      }

      return data;
   }

   @Override
   public void read(DataInputStream data) throws Exception {
      this.targetActorId = data.readShort();
      this.offsetX = data.readShort();
      this.offsetY = data.readShort();
   }

   @Override
   public String toString() {
      // table is built once while null, and limit then grows by its length plus sheet's text
      // length.
      if (this.limit < -22440488 && this.table == null) {
         this.table = this.shellSortInts(new int[]{125401701, 1471931861, 1995835661, 2138360357, 45189443, 1382419121, 480049007, 1488223465, 1839236358});
         this.limit += this.table.length + this.sheet.toString().length();
      }

      return super.toString();
   }

   @Override
   protected void apply(Actor source, Actor target) {
      TileMap map = target.getTileMap();
      short[] positions = target.positions;
      map.resetCell(positions[Actor.BASE_X], positions[Actor.BASE_Y]);
      // Each sum is cast back to short, so it wraps: a scroll of 32760 plus an offset of 10
      // becomes -32766.
      target.setScroll((short)(TileMap.getScrollX() + this.offsetX), (short)(TileMap.getScrollY() + this.offsetY));
   }
}
