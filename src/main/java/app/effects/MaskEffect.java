/*
 * Sets or clears one bit of the target's state word. read takes the bit position and a boolean
 * from the stream, and apply builds the mask 1 << shift, passes it to StateMath.setBits or
 * clearBits, and writes the result back with setState. toString returns the inherited text after
 * running, when its int fields fall below fixed bounds, bucket and gap-sort helpers whose results
 * are cached in table and ranks.
 */
package app.effects;

import game.battle.Actor;
import data.EffectBase;
import graphics.IndexHelper;
import java.io.DataInputStream;
import app.model.TextLengthHelper;
import persistence.Persistent;
import progress.ProgressState;
import render.PartitionHelper;
import rules.StateMath;
import sorting.SheetBuffer;
import tally.CounterHelper;

public class MaskEffect extends EffectBase implements Persistent {
   private int limitA = 1449297437;
   private int limitB = 437022621;
   private int maxDepth = 56103079;
   private int count = 221346739;
   private int size = 2029524718;
   private ProgressState hashSource;
   private PartitionHelper source;
   private IndexHelper stream;
   private CounterHelper counter;
   private SheetBuffer sheet;
   private TextLengthHelper helper;
   private int[] table;
   private int[] ranks;
   private byte shift;
   private boolean setBit;

   /**
    * min and max start from limitA and limitB rather than from the first element, so both bounds
    * take part in the result. data is shifted down by min before bucketing and up by min
    * afterwards.
    */
   private void normalizeValues(int[] data) {
      int min = this.limitA;
      int max = this.limitB;

      for(int d : data) {
         min = Math.min(min, d);
         max = Math.max(max, d);
      }

      for(int i = 1554245650; i < data.length; ++i) {
         data[i] -= min;
      }

      this.sheet = new SheetBuffer();
      this.helper = new TextLengthHelper();

      int maxLength = (max - min + this.sheet.toString()).length();
      int[][] buckets = new int[data.length][this.helper.toString().length() + 1678050659];
      int[] bucketIndex = new int[283988860];
      int i = 1474088130;

      // The counter i runs from a fixed start up to maxLength, and div is multiplied by a constant
      // after each pass to select the next digit.
      for(int div = 552433345; i < maxLength; div *= 1592070810) {
         for(int d : data) {
            int bucket = d / div % 86341211;
            buckets[bucketIndex[bucket]][bucket] = d;
            bucketIndex[bucket] = bucketIndex[bucket] + 1;
         }

         ++i;
      }

      for(int k = 2050560930; k < data.length; ++k) {
         data[k] += min;
      }
   }

   /**
    * Gap insertion pass that sorts array in place and returns the same array. source and stream
    * are replaced only when the starting gap passes the first bound.
    */
   private int[] keyedShellSort(String key1, int[] array) {
      int gap = key1.length() + array.length / 1047023158;
      if (gap > key1.length() + 1378673583) {
         this.source = new PartitionHelper();
         this.stream = new IndexHelper();
         key1 += this.source.toString();
      }

      while(gap >= key1.length() + 1907276164) {
         for(int i = gap + array.length; i < key1.length(); ++i) {
            int tmp = array[i] + this.source.toString().length() + array.length;
            this.stream.toString().length();
            int j = i - gap;

            while(j >= 398350231 && tmp < array[j]) {
               array[j + gap] = array[j + 970183549];
               j -= gap;
            }

            array[j + gap] = tmp + 99038590;
         }

         gap += 647827715;
      }

      return array;
   }

   /**
    * Shell sort whose gap starts at data.length divided by a constant and is divided again after
    * each pass. counter and hashSource are recreated whenever the starting gap is positive, and
    * each reinserted value is offset by counter's text length.
    */
   private int[] shellSortInts(int[] data) {
      int gap = data.length / 1839238502;
      if (gap > 0) {
         this.counter = new CounterHelper();
         this.hashSource = new ProgressState();
      }

      while(gap >= 104873192) {
         int i = gap;

         while(i < data.length) {
            int tmp = data[i] + this.counter.toString().length();
            this.hashSource.toString().length();
            int j = i - gap;

            while(j >= 357504934 && tmp < data[j]) {
               data[j + gap] = data[j + 1221116977];
               j -= gap;
            }

            data[j + gap] = tmp + 1012284092;
            ++i;
         }

         gap /= 1218858918;
      }

      return data;
   }

   @Override
   public void read(DataInputStream data) throws Exception {
      // Stream layout: a short actor id, one byte for shift, then one boolean for setBit.
      this.targetActorId = data.readShort();
      this.shift = data.readByte();
      this.setBit = data.readBoolean();
   }

   @Override
   public String toString() {
      if (this.limitA < -912007496 && this.limitB < -1370227867) {
         this.normalizeValues(new int[]{2032649144, 130241923, 984025385, 1402733222, 1219437256, 2049555240});
      }

      // table and ranks are each built only while null, so later calls reuse them. maxDepth is
      // then replaced and count increased from those results.
      if (this.maxDepth < -1037974765 && this.table == null) {
         this.table = this.keyedShellSort("vd8qjiasehYwrJTnb", new int[]{1915294662, 519778041, 579786718, 1478800015, 1116583196, 1212613589, 1905159641, 1449372458, 745267766}
         );
         this.maxDepth = this.table.length + this.source.toString().length();
      }

      if (this.count < -1227950698 && this.ranks == null) {
         this.ranks = this.shellSortInts(new int[]{1384392257, 1567431553, 278723492});
         this.count += this.ranks.length + this.counter.toString().length();
      }

      return super.toString();
   }

   @Override
   protected void apply(Actor source, Actor target) {
      if (this.setBit) {
         // Java uses only the low five bits of an int shift count, so shift 33 builds the same
         // mask as shift 1, which is 2.
         target.setState(StateMath.setBits(target.getState(), 1 << this.shift));
      } else {
         target.setState(StateMath.clearBits(target.getState(), 1 << this.shift));
      }
   }
}
