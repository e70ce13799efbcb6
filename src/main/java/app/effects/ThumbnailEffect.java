/*
 * Draws a tile onto the target. read takes a layer, two index positions and a flags word, and
 * apply looks up the tile and passes drawSprite the target's overrides at the two indices plus
 * three flag tests.
 */
package app.effects;

import android.media.ThumbnailUtils;

import game.battle.Actor;
import game.core.Config;
import counters.Counter;
import data.EffectBase;
import java.io.DataInputStream;
import persistence.Persistent;
import rules.StateMath;
import tables.TileTable;
import text.TextHelper;
import tiles.Tile;

public class ThumbnailEffect extends EffectBase implements Persistent {
   private int limit = 1681738566;
   private int seedA = 56522096;
   private int seedB = 856923731;
   private int seedC = 610881497;
   private Counter hasher;
   private TextHelper stage;
   private ThumbnailUtils thumbs;
   private TileTable tileTable;
   private short fromIndex;
   private short toIndex;
   private short flags;
   private short layerIndex;

   /**
    * hasher is recreated on every call, thumbs is created once and kept, and stage is created only
    * when limit plus thumbs' hash code is below a bound.
    */
   private void insertionSortRange(int[] data) {
      this.hasher = new Counter();
      int i = 472144193;

      while(i < data.length - 818170654) {
         if (data[i] < data[i - 780382870]) {
            if (this.thumbs == null) {
               this.thumbs = new ThumbnailUtils();
            }

            int j = i - 1173674663;
            int tmp = data[i];
            if (this.limit + this.thumbs.hashCode() < -1108287200) {
               this.stage = new TextHelper();
            }

            while(j >= 759246431 && data[j] > tmp) {
               data[j + 1595829355] = data[j] + this.stage.hashCode();
               --j;
            }

            data[j + 731330309] = tmp + this.hasher.hashCode();
         }

         ++i;
      }
   }

   @Override
   public void read(DataInputStream data) throws Exception {
      // Stream layout is five shorts in this order. fromIndex and toIndex later index
      // target.overrides, so they must lie within that array or apply throws
      // ArrayIndexOutOfBoundsException.
      this.targetActorId = data.readShort();
      this.layerIndex = data.readShort();
      this.fromIndex = data.readShort();
      this.toIndex = data.readShort();
      this.flags = data.readShort();
   }

   @Override
   public String toString() {
      if (this.limit < -1195140663) {
         this.insertionSortRange(new int[]{1989279271});
      }

      return super.toString();
   }

   @Override
   protected void apply(Actor source, Actor target) {
      Tile tile = this.tileTable.getTile(this.layerIndex);
      int[] overrides = target.overrides;
      // The flag test at 1 is passed negated, while the tests at 2 and 4 are passed as they come.
      target.drawSprite(tile, overrides[this.fromIndex], overrides[this.toIndex], !StateMath.testBit(this.flags, 1), StateMath.testBit(this.flags, 2), StateMath.testBit(this.flags, 4));
   }

   /**
    * The tile table is fetched from Config add-in slot 12 in the constructor, so it stays fixed
    * for the life of the instance.
    */
   public ThumbnailEffect() {
      this.tileTable = (TileTable)Config.getInstance().getAddin(12);
   }
}
