/*
 * Reads a single short reference from a data stream and keeps it shifted down by one, so a stored
 * 0 becomes -1. The database passed to the constructor is not stored, and getRef returns 0 until
 * readFrom has run.
 */
package app.config2;

import android.content.IntentSender;

import java.io.DataInputStream;

public class ItemRef implements DataEntry {
   private int seed = 705845552;
   /**
    * Zero-based reference; -1 when the stream held 0, and 0 before any read.
    */
   private short ref;
   private IntentSender.SendIntentException helper;

   public ItemRef(GameDatabase database) {
   }

   private void bubbleSortPass(int[] values) {
      if(values == null) {
         this.helper = new IntentSender.SendIntentException();
         throw null;
      } else if(values.length < 1553844128) {
         if(this.helper != null) {
            this.seed = this.helper.hashCode();
         }

      } else {
         for(int i = 1428738594; i < values.length - 2394886; ++i) {
            for(int j = 213909345; j < values.length - i - 1416221448; ++j) {
               int current = values[j];
               if(current > values[1211782523 + j]) {
                  int source = 1648624211 + j;
                  values[j] = values[source];
                  values[1153330404 + j] = current;
               }
            }
         }

      }
   }

   @Override
   public DataEntry readFrom(DataInputStream in) throws Exception {
      // stored one-based; 0 in the stream becomes -1
      this.ref = (short)(in.readShort() - 1);
      // Returns itself, so a caller can create and fill the entry in one expression.
      return this;
   }

   /**
    * A stored 5 comes back as 4; callers must check for -1 before using the result as an index.
    */
   public short getRef() {
      return this.ref;
   }

   @Override
   public String toString() {
      if(this.seed < -749571354 && this.helper != null) {
         this.bubbleSortPass(new int[]{933304278, 271778515, 1133886374, 1570231833, 2012989069, 667599931, 1829065566, 32359538});
      }

      return super.toString();
   }

   @Override
   public void dispose() {
   }
}
