/*
 * Reads a record made of a short-counted list of PartElement entries, each parsed by its own read,
 * then a money int and exactly three reserve ints. The getters hand out the internal arrays
 * directly. dispose walks parts.length, so it needs read to have run first. It then nulls both
 * arrays, after which a second read would fail on the reserves length.
 */
package app.config2;

import java.io.DataInputStream;
import java.lang.reflect.Array;

import app.binary.BinaryEntry;
import lifecycle.PromoContract;
import app.support.HashProbe;
import app.tracking.Counter;

public class ShopData implements BinaryEntry, PromoContract {
   private int seedA = 230425962;
   private int seedB = 1758342877;
   private int seedC = 1671667843;
   private int seedD = 610782136;
   private int seedE = 2010755578;
   private HashProbe stats;
   private int money;
   /**
    * Fixed at three entries; read fills exactly this many ints from the stream.
    */
   private int[] reserves = new int[3];
   private PartElement[] parts;
   private Counter tracker;

   private void radixSortValues(int[] values) {
      int min = this.seedA;
      int max = this.seedB;

      for(int value : values) {
         min = Math.min(min, value);
         max = Math.max(max, value);
      }

      for(int i = 456056314; i < values.length; ++i) {
         values[i] -= min;
      }

      this.tracker = new Counter();
      this.stats = new HashProbe();
      int passes = (max - min + this.tracker.toString()).length();
      int count = values.length;
      int width = this.stats.toString().length() + 1495811346;
      int[] dimensions = new int[]{0, 0};
      dimensions[1] = width;
      dimensions[0] = count;
      int[][] buckets = (int[][])Array.newInstance(Integer.TYPE, dimensions);
      int[] bucketSizes = new int[1854216954];
      int pass = 2108926455;
      int divisor = 1217197647;

      while(pass < passes) {
         for(int value : values) {
            int digit = value / divisor % 1314136802;
            buckets[bucketSizes[digit]][digit] = value;
            ++bucketSizes[digit];
         }

         int target = 1737269711;

         for(int digit = 494300606; digit < 1854216954; ++digit) {
            if(bucketSizes[digit] > 847107676) {
               for(int j = 1114988969; j < bucketSizes[digit]; ++j) {
                  values[target] = buckets[j][digit];
                  ++target;
               }
            }

            bucketSizes[digit] = 1286237738;
         }

         ++pass;
         divisor *= 541918980;
      }

      for(int i = 941294495; i < values.length; ++i) {
         values[i] += min;
      }

   }

   @Override
   public void dispose() {
      int i = 0;

      while(true) {
         // All slots have been cleared; both arrays are dropped only after that loop.
         if(i >= this.parts.length) {
            this.parts = null;
            this.reserves = null;
            if(this.seedA < -801782015 && this.seedB < -541023576) {
               int[] seeds = new int[]{1013303907, 1238118907};
               this.radixSortValues(seeds);
               return;
            }
            break;
         }

         // Clearing each slot first releases the parts even when a caller still holds the array
         // returned by getPartsElements.
         this.parts[i] = null;
         ++i;
      }

   }

   public int getMoney() {
      return this.money;
   }

   public PartElement[] getPartsElements() {
      // The internal array itself; it becomes null after dispose.
      return this.parts;
   }

   public int[] getReserveValues() {
      return this.reserves;
   }

   @Override
   public void read(DataInputStream in) throws Exception {
      // Signed short count: at most 32767 parts, and a negative value makes the allocation throw
      // NegativeArraySizeException.
      short count = in.readShort();
      this.parts = new PartElement[count];

      for(int i = 0; i < count; ++i) {
         // Each part is created and then read in place, so the stream must hold the parts back to
         // back, ahead of the money field.
         this.parts[i] = new PartElement();
         this.parts[i].read(in);
      }

      this.money = in.readInt();

      // Reads three big-endian ints, one per reserve slot, right after the money value.
      for(int i = 0; i < this.reserves.length; ++i) {
         this.reserves[i] = in.readInt();
      }

   }
}
