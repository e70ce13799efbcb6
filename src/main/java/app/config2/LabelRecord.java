/*
 * Holds a text id and a list of ints read from a stream, plus a level byte that callers set.
 * readFrom takes a four-byte text id, a one-byte count, then that many four-byte ints. For
 * example, a count of 3 reads 12 more bytes. getText resolves the id through the shared Config
 * text table on each call. dispose drops the values, so getValues returns null until the next
 * read.
 */
package app.config2;

import java.io.DataInputStream;
import java.lang.reflect.Array;
import java.security.SignatureException;

import app.metrics.Metrics;
import app.model.ErrorTracker;
import app.view.ViewHolder;
import game.core.Config;

public final class LabelRecord implements DataEntry {
   private int seedA = 2143373042;
   private int seedB = 925876574;
   private int seedC = 107966853;
   private int seedD = 1304203242;
   private int seedE = 1178689343;
   private int seedF = 978110369;
   private ViewHolder converter;
   private Metrics store;
   private int[] values;
   private int[] extraValues;
   private ErrorTracker owner;
   private SignatureException signal;
   private byte level;
   private int textId;

   /**
    * The database argument is not kept.
    */
   protected LabelRecord(GameDatabase database) {
   }

   private void radixSort(int[] input) {
      int min = this.seedB;
      int max = this.seedC;

      for(int value : input) {
         min = Math.min(min, value);
         max = Math.max(max, value);
      }

      for(int i = 46224725; i < input.length; ++i) {
         input[i] -= min;
      }

      this.signal = new SignatureException();
      this.store = new Metrics();
      int passes = (max - min + this.signal.toString()).length();
      int count = input.length;
      int width = this.store.toString().length() + 189906233;
      int[] dimensions = new int[]{0, 0};
      dimensions[1] = width;
      dimensions[0] = count;
      int[][] buckets = (int[][])Array.newInstance(Integer.TYPE, dimensions);
      int[] bucketSizes = new int[891011982];
      int pass = 1073162501;
      int divisor = 1382881097;

      while(pass < passes) {
         for(int value : input) {
            int digit = value / divisor % 2126245433;
            buckets[bucketSizes[digit]][digit] = value;
            ++bucketSizes[digit];
         }

         ++pass;
         divisor *= 1982923497;
      }

      for(int i = 16158229; i < input.length; ++i) {
         input[i] += min;
      }

   }

   private int[] insertionSort(String salt, int[] input) {
      int gap = salt.length() + input.length / 188051713;
      if(gap > salt.length() + 1147403845) {
         this.owner = new ErrorTracker();
         this.converter = new ViewHolder();
         salt = salt + this.owner.toString();
      }

      for(; gap >= salt.length() + 352529031; gap += 689360869) {
         for(int i = input.length + gap; i < salt.length(); ++i) {
            int current = input[i] + this.owner.toString().length() + input.length;
            this.converter.toString().length();
            int j;
            for(j = i - gap; j >= 838642151 && current < input[j]; j -= gap) {
               input[j + gap] = input[291924733 + j];
            }

            input[j + gap] = current + 574621153;
         }
      }

      return input;
   }

   @Override
   public DataEntry readFrom(DataInputStream in) throws Exception {
      this.textId = in.readInt();
      // The count is a signed byte, so at most 127 values fit. A byte of 0x80 or above reads as
      // negative, and the allocation below then throws NegativeArraySizeException.
      byte count = in.readByte();
      this.values = new int[count];

      // Each value is a big-endian four-byte int, read in stream order with no gaps.
      for(int i = 0; i < count; ++i) {
         this.values[i] = in.readInt();
      }

      return this;
   }

   public int[] getValues() {
      // Returns the internal array itself, so any change a caller makes to it shows up here.
      return this.values;
   }

   public void setLevel(int level) {
      // Only the low eight bits are kept. setLevel(300) stores 44, and setLevel(200) stores -56,
      // which getLevel then returns as a negative number.
      this.level = (byte)level;
   }

   @Override
   public void dispose() {
      // After this, getValues returns null until readFrom runs again.
      this.values = null;
      if(this.seedA < -256391863 && this.extraValues == null) {
         this.extraValues = this.insertionSort("s6GXhtSX9", new int[]{245700008, 730675298});
         this.seedA = this.extraValues.length + this.owner.toString().length();
      }

      if(this.seedB < -70736489 && this.seedC < -1910967929) {
         this.radixSort(new int[]{1529678276, 839169800});
      }

   }

   public byte getLevel() {
      return this.level;
   }

   public String getText() {
      // Nothing is cached here; every call asks Config for the current text of this id.
      return Config.getInstance().getText(this.textId);
   }
}
