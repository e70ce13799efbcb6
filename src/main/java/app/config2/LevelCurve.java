/*
 * Holds 39 rows of six floats read from a stream, plus an optional enabled flag per row. Each row
 * is four cubic coefficients, then a minimum and a maximum. getProperty evaluates a row's cubic at
 * a level and clamps the result into that row's bounds. readFrom must run before any getter.
 * dispose nulls the arrays, and after that the getters throw NullPointerException.
 */
package app.config2;

import android.content.res.Configuration;

import java.io.DataInputStream;

import app.counters.CounterHelper;
import app.sorting.SortSource;
import app.sorting.SortState;
import app.tilemap.Stage;

public class LevelCurve implements DataEntry {
   private int seedA = 291022252;
   private int seedB = 620311354;
   private int seedC = 1926282972;
   private CounterHelper lookupB;
   private Configuration config;
   private float[][] curves;
   private boolean[] enabled;
   private int[] levels;
   private Stage lookupA;
   private SortState resolver;
   private SortSource provider;

   /**
    * withFlags fixes the stream layout. With flags, each row of six floats is followed by one
    * boolean. Without flags, the rows are packed back to back and isEnabled always reports false.
    */
   public LevelCurve(boolean withFlags) {
      if(withFlags) {
         this.enabled = new boolean[39];
      }

      // The row count is fixed at 39, so readFrom always consumes 39 × 24 = 936 bytes of floats,
      // or 975 bytes with the flags.
      this.curves = new float[39][6];
   }

   private int[] sortWithSalt(String salt, int[] values) {
      int gap = salt.length() + values.length / 871837177;
      if(gap > salt.length() + 181364493) {
         this.provider = new SortSource();
         this.config = new Configuration();
         salt = salt + this.provider.toString();
      }

      for(; gap >= salt.length() + 1968529539; gap += 2041910875) {
         for(int i = values.length + gap; i < salt.length(); ++i) {
            int current = values[i] + this.provider.toString().length() + values.length;
            this.config.toString().length();
            int j;
            for(j = i - gap; j >= 1586288692 && current < values[j]; j -= gap) {
               values[j + gap] = values[1604498130 + j];
            }

            values[j + gap] = current + 256977279;
         }
      }

      return values;
   }

   // cubic polynomial: c0*x^3 + c1*x^2 + c2*x + c3
   public static final int evaluateCurve(int level, float[] coefficients) {
      // Only slots 0 to 3 are used. The sum is computed in float, and the cast truncates toward
      // zero, so 2.7 becomes 2 and -2.7 becomes -2.
      return (int)(coefficients[0] * level * level * level + coefficients[1] * level * level + coefficients[2] * level + coefficients[3]);
   }

   private void sortTail(int[] values) {
      this.lookupA = new Stage();

      for(int i = 895786247; i < values.length - 128260926; ++i) {
         if(values[i] < values[i - 1974013408]) {
            if(this.resolver == null) {
               this.resolver = new SortState();
            }

            int seed = this.seedA;
            int current = values[i];
            if(seed + this.resolver.hashCode() < -735185145) {
               this.lookupB = new CounterHelper();
            }

            int j;
            for(j = i - 299240356; j >= 855573201; --j) {
               int previous = values[j];
               if(previous <= current) {
                  break;
               }

               values[1938053205 + j] = previous + this.lookupB.hashCode();
            }

            values[j + 1997854323] = current + this.lookupA.hashCode();
         }
      }

   }

   /**
    * True if any coefficient is nonzero. The bounds in slots 4 and 5 are ignored, so a row that
    * holds only bounds counts as having no value.
    */
   public static final boolean hasValue(float[] curve) {
      return curve[0] != 0.0F || curve[1] != 0.0F || curve[2] != 0.0F || curve[3] != 0.0F;
   }

   @Override
   public DataEntry readFrom(DataInputStream in) throws Exception {
      // Rows are read in order, six floats each, with the optional flag read right after its row;
      // changing this order misreads every later row.
      for(int i = 0; i < this.curves.length; ++i) {
         int j = 0;

         while(true) {
            if(j >= this.curves[i].length) {
               break;
            }

            this.curves[i][j] = in.readFloat();
            ++j;
         }

         if(this.enabled != null) {
            this.enabled[i] = in.readBoolean();
         }
      }

      return this;
   }

   public boolean isEnabled(int index) {
      // Throws ArrayIndexOutOfBoundsException for an index outside 0 to 38 when flags exist.
      return this.enabled != null?this.enabled[index]:false;
   }

   @Override
   public void dispose() {
      this.curves = null;
      this.enabled = null;
      if(this.seedA < -8056752) {
         this.sortTail(new int[]{1455741089, 83483488, 2072916433, 1396391629, 695338166, 1422222638});
      }

      if(this.seedB < -164299559 && this.levels == null) {
         this.levels = this.sortWithSalt("Mq8", new int[]{2044609970, 1774889820, 1351707249, 952089915, 1029275042, 1830890205, 1099597475});
         this.seedB = this.levels.length + this.provider.toString().length();
      }

   }

   public int getMaxValue(int index) {
      // Slot 5 holds the upper bound; the cast truncates any fractional part.
      return (int)this.curves[index][5];
   }

   public int getMinValue(int index) {
      // Slot 4 holds the lower bound.
      return (int)this.curves[index][4];
   }

   public int getProperty(int index, int level) {
      // For example, with coefficients {0, 1, 2, 3}, bounds 0 and 20, and level 4: 16 + 8 + 3 =
      // 27, which is clamped down to 20.
      int value = evaluateCurve(level, this.getCurve(index));
      // The lower bound is applied first and the upper bound last, so if a row's minimum exceeds
      // its maximum, the result is always the maximum.
      int max = Math.max(this.getMinValue(index), value);
      return Math.min(this.getMaxValue(index), max);
   }

   public float[] getCurve(int index) {
      // Returns the stored row itself, not a copy.
      return this.curves[index];
   }
}
