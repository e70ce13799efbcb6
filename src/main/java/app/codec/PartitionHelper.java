/*
 * Packs two shorts into one int and moves int or short arrays through data streams as an int
 * count, then the elements.
 */
package app.codec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Packs two shorts into one int (high, low) and reads and writes length-prefixed arrays. */
public class PartitionHelper {
    public static int pack(short hi, short lo) {
        // lo is masked so its sign bits cannot overwrite hi; pack(1, -1) gives 0x0001FFFF, and
        // highPart and lowPart give back 1 and -1.
        return hi << 16 | (lo & 0xFFFF);
    }

    public static short highPart(int value) {
        return (short) (value >> 16);
    }

    public static short lowPart(int value) {
        return (short) value;
    }

    public static int[] readIntArray(DataInputStream in) throws IOException {
        // A negative count throws NegativeArraySizeException, and a stream that ends early throws
        // EOFException.
        int[] a = new int[in.readInt()];
        for (int i = 0; i < a.length; i++) {
            a[i] = in.readInt();
        }
        return a;
    }

    public static short[] readShortArray(DataInputStream in) throws IOException {
        short[] a = new short[in.readInt()];
        for (int i = 0; i < a.length; i++) {
            a[i] = in.readShort();
        }
        return a;
    }

    public static void writeIntArray(int[] a, DataOutputStream out) throws IOException {
        out.writeInt(a.length);
        for (int v : a) {
            out.writeInt(v);
        }
    }

    public static void writeShortArray(short[] a, DataOutputStream out) throws IOException {
        out.writeInt(a.length);
        for (short v : a) {
            out.writeShort(v);
        }
    }
}
