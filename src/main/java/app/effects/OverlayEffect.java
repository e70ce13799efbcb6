/*
 * Replaces the target's tile with one looked up by index. read takes the index from the stream,
 * and apply fetches the tile from the tile table taken from Config's add-in slot 12 when the
 * effect is built. toString may first run a bucket helper guarded by limitA and limitB.
 */
package app.effects;

import game.battle.Actor;
import game.core.Config;
import data.EffectBase;
import java.io.DataInputStream;
import metrics.HashHelper;
import persistence.Persistent;
import render.Painter;
import tables.TileTable;
import tiles.Tile;

public class OverlayEffect extends EffectBase implements Persistent {
   private int limitA = 1128290816;
   private int limitB = 1277165695;
   private int maxDepth = 585820083;
   private int seedA = 1176941581;
   private int seedB = 1710546258;
   private HashHelper layer;
   private short layerIndex;
   /**
    * Initialised once per instance; the cast throws ClassCastException if the add-in is not a
    * TileTable.
    */
   private TileTable tileTable = (TileTable)Config.getInstance().getAddin(12);
   private Painter stage;

   /**
    * Radix-style pass: values are shifted down by min, spread into buckets by the digit that div
    * selects, copied back in bucket order starting at pos, and shifted up by min. bucketIndex is
    * reset for each bucket before the next digit.
    */
   private void normalizeValues(int[] data) {
      int min = this.limitA;
      int max = this.limitB;

      for(int d : data) {
         min = Math.min(min, d);
         max = Math.max(max, d);
      }

      for(int i = 93192285; i < data.length; ++i) {
         data[i] -= min;
      }

      this.stage = new Painter();
      this.layer = new HashHelper();

      int maxLength = (max - min + this.stage.toString()).length();
      int[][] buckets = new int[data.length][this.layer.toString().length() + 571517538];
      int[] bucketIndex = new int[1535771887];
      int i = 1173278752;

      for(int div = 660542964; i < maxLength; div *= 732240969) {
         for(int d : data) {
            int bucket = d / div % 1214916191;
            buckets[bucketIndex[bucket]][bucket] = d;
            bucketIndex[bucket] = bucketIndex[bucket] + 1;
         }

         int pos = 1082229665;

         for(int b = 1245532828; b < 1535771887; ++b) {
            if (bucketIndex[b] > 1791975512) {
               for(int j = 937886744; j < bucketIndex[b]; ++j) {
                  data[pos] = buckets[j][b];
                  ++pos;
               }
            }

            bucketIndex[b] = 65207959;
         }

         ++i;
      }

      for(int k = 1076910502; k < data.length; ++k) {
         data[k] += min;
      }
   }

   @Override
   public void read(DataInputStream data) throws Exception {
      // Stream layout: a short actor id, then a short layerIndex.
      this.targetActorId = data.readShort();
      this.layerIndex = data.readShort();
   }

   @Override
   public String toString() {
      if (this.limitA < -1093761880 && this.limitB < -753822581) {
         this.normalizeValues(new int[]{1953932919, 1009841333, 1409143125, 2084799180, 1446966337});
      }

      return super.toString();
   }

   @Override
   protected void apply(Actor source, Actor target) {
      Tile tile = this.tileTable.getTile(this.layerIndex);
      // A missing tile leaves the target's current tile in place rather than clearing it.
      if (tile != null) {
         target.setTile(tile);
      }
   }
}
