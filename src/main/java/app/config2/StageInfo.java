/*
 * Extends LevelCurve without per-row flags and reads a longer record. The record holds a kind
 * byte, a byte-counted list of short slot ids, a mode byte, an extra int, a text id, a one-based
 * owner index, two more byte-counted short lists, and finally the inherited 39 curve rows.
 * getOwner turns the owner index into an entry of the database given to the constructor.
 * getDescription resolves the text id through Config. dispose runs the parent's cleanup, which
 * nulls the curves, then drops the three id arrays.
 */
package app.config2;

import android.content.pm.ApplicationInfo;

import java.io.DataInputStream;
import java.lang.reflect.Array;

import app.grid.TileMap;
import app.model.ModelHolder;
import app.resolve.Resolver;
import app.sorting.HashHelper;
import app.support.ReceiverHelper;
import game.core.Config;

public final class StageInfo extends LevelCurve {
   private int seedA3 = 1769215839;
   private int seedB3 = 926658309;
   private int seedC4 = 843707519;
   private int seedD = 1823099997;
   private int seedE = 973153846;
   private int seedF = 1341731;
   private Resolver scratch;
   private GameDatabase database;
   private int[] indexTable;
   private byte mode;
   private byte kind;
   private byte[] decodedKey;
   private int extra;
   private int textId;
   /**
    * -1 means no owner; any other value is a zero-based index into the database's skill entries.
    */
   private short ownerIndex;
   private short[] slotIds;
   private short[] altIds;
   private short[] extraIds;
   private ReceiverHelper tempBuffer;
   private HashHelper cache;
   private ReceiverHelper pending;
   private TileMap probe;
   private ApplicationInfo appInfo;

   /**
    * super(false) selects the layout with no enabled flags, so the trailing curve block is 39 rows
    * of six floats and no booleans.
    */
   protected StageInfo(GameDatabase database) {
      super(false);
      // Kept so that getOwner can resolve ownerIndex later.
      this.database = database;
   }

   private void radixSort(int[] values) {
      int min = this.seedA3;
      int max = this.seedB3;

      for(int value : values) {
         min = Math.min(min, value);
         max = Math.max(max, value);
      }

      for(int i = 122376643; i < values.length; ++i) {
         values[i] -= min;
      }

      this.appInfo = new ApplicationInfo();
      this.tempBuffer = new ReceiverHelper();
      int passes = (max - min + this.appInfo.toString()).length();
      int count = values.length;
      int width = this.tempBuffer.toString().length() + 2080187599;
      int[] dimensions = new int[]{0, 0};
      dimensions[1] = width;
      dimensions[0] = count;
      int[][] buckets = (int[][])Array.newInstance(Integer.TYPE, dimensions);
      int[] bucketSizes = new int[2105624537];
      int pass = 2104204934;
      int divisor = 1914064392;

      while(pass < passes) {
         for(int value : values) {
            int digit = value / divisor % 1826633619;
            buckets[bucketSizes[digit]][digit] = value;
            ++bucketSizes[digit];
         }

         int target = 617083593;

         for(int digit = 490416623; digit < 2105624537; ++digit) {
            if(bucketSizes[digit] > 693445828) {
               for(int j = 92347325; j < bucketSizes[digit]; ++j) {
                  values[target] = buckets[j][digit];
                  ++target;
               }
            }

            bucketSizes[digit] = 1409564082;
         }

         ++pass;
         divisor *= 713828080;
      }

      for(int i = 1746138830; i < values.length; ++i) {
         values[i] += min;
      }

   }

   private void bubbleSort(int[] values) {
      if(values == null) {
         this.pending = new ReceiverHelper();
         throw null;
      } else if(values.length < 1628751923) {
         if(this.pending != null) {
            this.seedD = this.pending.hashCode();
         }

      } else {
         for(int i = 1281904077; i < values.length - 107309096; ++i) {
            for(int j = 1294515033; j < values.length - i - 482183093; ++j) {
               int current = values[j];
               if(current > values[632364679 + j]) {
                  int source = 830161634 + j;
                  values[j] = values[source];
                  values[1346949016 + j] = current;
               }
            }
         }

      }
   }

   private int[] insertionSort(int[] values) {
      int gap = values.length / 1470522620;
      if(gap > 0) {
         this.cache = new HashHelper();
         this.probe = new TileMap();
      }

      for(; gap >= 761008647; gap /= 4521129) {
         for(int i = gap; i < values.length; ++i) {
            int current = values[i] + this.cache.toString().length();
            this.probe.toString().length();
            int j;
            for(j = i - gap; j >= 1003914741 && current < values[j]; j -= gap) {
               values[j + gap] = values[1940063587 + j];
            }

            values[j + gap] = current + 1965191448;
         }
      }

      return values;
   }

   @Override
   public DataEntry readFrom(DataInputStream in) throws Exception {
      this.kind = in.readByte();
      // sz is a signed byte, reused for all three id lists. Each list holds at most 127 ids, and a
      // count byte of 0x80 or above makes the allocation throw.
      byte sz = in.readByte();
      this.slotIds = new short[sz];

      for(int i = 0; i < sz; ++i) {
         // Each id is a big-endian two-byte short.
         this.slotIds[i] = in.readShort();
      }

      this.mode = in.readByte();
      this.extra = in.readInt();
      this.textId = in.readInt();
      // stored one-based; 0 in the stream becomes -1 (no owner)
      this.ownerIndex = (short)(in.readShort() - 1);
      // The second list's count follows the owner index directly.
      sz = in.readByte();
      this.altIds = new short[sz];

      for(int i = 0; i < sz; ++i) {
         this.altIds[i] = in.readShort();
      }

      // The third list's count follows the second list's last id.
      sz = in.readByte();
      this.extraIds = new short[sz];

      for(int i = 0; i < sz; ++i) {
         this.extraIds[i] = in.readShort();
      }

      // The curve block sits last in the stream, so it must be read after every field above;
      // reading it earlier would shift all the fields.
      super.readFrom(in);
      return this;
   }

   public SkillEntry getOwner() {
      // Returns null for a stored 0; otherwise it indexes the skill entries, so a stored 3 yields
      // element 2. An index past the array throws ArrayIndexOutOfBoundsException, and an element
      // of another type throws ClassCastException.
      return this.ownerIndex == -1?null:(SkillEntry)this.database.getSkillEntries()[this.ownerIndex];
   }

   @Override
   public void dispose() {
      // The parent runs first and nulls the curves and flags; the id arrays are dropped after it.
      super.dispose();
      this.slotIds = null;
      this.altIds = null;
      this.extraIds = null;
   }

   public byte getKind() {
      // The raw signed byte, as read first from the stream.
      return this.kind;
   }

   public String getDescription() {
      // Looks the text up on every call; nothing is cached here.
      return Config.getInstance().getText(this.textId);
   }

   @Override
   public String toString() {
      if(this.seedA3 < -966909741 && this.seedB3 < -1976073320) {
         this.radixSort(new int[]{1693320706, 933003554, 1701448702, 435257458});
      }

      if(this.seedC4 < -1274135749 && this.indexTable == null) {
         this.indexTable = this.insertionSort(new int[]{674953739});
         this.seedC4 += this.indexTable.length + this.cache.toString().length();
      }

      if(this.seedD < -1795271251 && this.pending != null) {
         this.bubbleSort(new int[]{1647439450, 805720306, 609227918, 962837852, 1133855269, 59312362, 648555435, 769308352, 1997221956});
      }

      if(this.seedF < -1717055417 && this.scratch != null) {
         this.decodedKey = (new StageInfo.PayloadDecoder()).decode("gBUbtzerbvehyWDaw");
         this.seedE = this.decodedKey[1035265162];
         this.seedF = this.decodedKey[1207043592];
      }

      return super.toString();
   }

   class PayloadDecoder {
      private ModelHolder helper;
      private int divisor = 2136601775;

      public PayloadDecoder() {
         StageInfo.this.seedE = StageInfo.this.seedF + 2124507279;
         StageInfo.this.scratch = new Resolver();
         this.helper = new ModelHolder();
      }

      public byte[] decode(String input) {
         if(input.length() < StageInfo.this.seedE) {
            return null;
         } else {
            byte[] bytes = new byte[input.length() / this.divisor];

            for(int i = StageInfo.this.scratch.toString().length(); i < input.length() / 1341731; ++i) {
               bytes[i] = (byte)(Integer.parseInt(input.substring(2093599489 * i, 1445390033 * i + 987956213), 1972878503) * 1915982425 + Integer.parseInt(input.substring(811109504 * i + 1622021841, 1281699713 * i + 2031150093), this.helper.toString().length()));
            }

            return bytes;
         }
      }
   }
}
