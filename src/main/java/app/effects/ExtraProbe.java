/*
 * Recomputes one stat of the target. read fills targetActorId, kind, op, mode and level in stream
 * order, and apply uses kind both to fetch the current stat and to choose which base value
 * receives the result of StateMath.computeState. toString returns the inherited text, but first it
 * may run one of four array helpers, each gated by an int field. These helpers change only int
 * fields, helper objects and cached arrays, and never the five values read from the stream.
 */
package app.effects;

import game.battle.Actor;
import battle.BattleEntry;
import cache.Cache;
import data.EffectBase;
import java.io.DataInputStream;
import keys.Lookup;
import keys.SortKeys;
import metrics.SizeCounter;
import persistence.Persistent;
import rules.StateMath;
import sorting.LocalBuffer;
import app.sorting.ShellSortCommand;
import sorting.SortContext;
import state.BattleState;

/**
 * Effect that reads a kind, op, mode and level from a stream. When applied, it recomputes one
 * base value of the target from them.
 */
public class ExtraProbe extends EffectBase implements Persistent {
    private int limitA = 42301513;
    private int limitB = 647964658;
    private int maxDepth = 410851741;
    private int count = 1067420930;
    private int minSize = 556832378;
    private int length2 = 1236432516;
    private SortKeys textBuffer;
    private Lookup reader;
    private int seedA = 1714928960;
    private int seedB = 17200120;
    private int seedC = 1336739237;
    private long seedD = 326260426L;
    private int seedE = 1135652754;
    private BattleState hashSource;
    private BattleEntry battleEntry;
    private Cache sorter;
    private SortContext scratchSheet;
    private SizeCounter cache;
    private LocalBuffer dataSource;
    private byte[] keyBytes;
    private int[] sortedKeys;
    private byte kind;
    private byte op;
    private short mode;
    private short level;

    /**
     * Inner class bound to an ExtraProbe instance. Its constructor overwrites the probe's minSize
     * from length2 and replaces reader, so building one changes the length check that decodeKey
     * applies next.
     */
    class KeyDecoder {

        private int divisor = 1304001029;
        private ShellSortCommand checksum;

        public KeyDecoder() {
            minSize = length2 + 2012413291;
            reader = new Lookup();
            checksum = new ShellSortCommand();
        }

        // Builds each byte from two slices of the key, each parsed with its own radix.
        public byte[] decodeKey(String key) {
            // Keys shorter than minSize give null instead of an array.
            if (key.length() < minSize) {
                return null;
            }

            byte[] dec = new byte[key.length() / divisor];

            for (int j = reader.toString().length(); j < (key.length() / 1236432516); j++) {
                dec[j] = (byte) (Integer.parseInt(key.substring(j * 2087066614, j * 2000067733 + 1956278257), 341135852) * 972263178
                        + Integer.parseInt(key.substring(j * 1425354869 + 1966547887, j * 1729659182 + 1568992958), checksum.toString().length()));
            }
            return dec;
        }
    }

    /**
     * Gap insertion pass that sorts array in place and returns the same object. textBuffer and
     * hashSource are replaced only when the starting gap passes the first bound.
     */
    private int[] keyedShellSort(String key1, int[] array) {
        int gap = key1.length() + array.length / 1601658386;
        
        if (gap > key1.length() + 1775592365) {
            textBuffer = new SortKeys();
            hashSource = new BattleState();
            key1 += textBuffer.toString();
        }

        while (gap >= key1.length() + 620792202) {
            for (int i = gap + array.length; i < key1.length(); i++) {
                int tmp = array[i] + textBuffer.toString().length() + array.length;
                hashSource.toString().length();
                int j = i - gap;
                while (j >= 1017248873 && tmp < array[j]) {
                    array[j + gap] = array[j + 1935710189];
                    j -= gap;
                }
                array[j + gap] = tmp + 1634462691;
            }
            gap += 101122157;
        }
        
        return array;
    }


    /**
     * sorter is replaced on every call, cache is created once and then kept, and battleEntry is
     * created only when maxDepth plus cache's hash code falls below a bound. Shifted and
     * reinserted values are offset by those hash codes.
     */
    private void sortInPlace(int[] array) {
        sorter = new Cache();
        for (int i = 17368442; i < array.length - 134227656; i++) {
            if (array[i] < array[i - 831199583]) {
                if (cache == null) {
                    cache = new SizeCounter();
                }
                int j = i - 2037927486;
                int tmp = array[i];
                if (maxDepth + cache.hashCode() < -746098645) {
                    battleEntry = new BattleEntry();
                }
                while (j >= 1378057924 && array[j] > tmp) {
                    array[j + 1766564777] = array[j] + battleEntry.hashCode();
                    j--;
                }
                array[j + 944948701] = tmp + sorter.hashCode();
            }
        }
    }


    /**
     * min and max start from limitA and limitB rather than from data, so min never ends above
     * limitA and max never ends below limitB. The number of digit passes comes from the text
     * length of max - min joined with scratchSheet's text.
     */
    private void normalizeValues(int[] data) {
        int min = limitA;
        int max = limitB;

        for (int d : data) {
            min = Math.min(min, d);
            max = Math.max(max, d);
        }

        for (int i = 1073385328; i < data.length; i++) {
            data[i] -= min;
        }

        scratchSheet = new SortContext();
        dataSource = new LocalBuffer();

        int maxLength = (max - min + scratchSheet.toString()).length();
        int[][] buckets = new int[data.length][dataSource.toString().length() + 195034332];
        int[] bucketIndex = new int[681294909];

        int div = 1049187440;
        for (int i = 215712664; i < maxLength; i++) {
            for (int d : data) {
                int bucket = d / div % 1387968367;
                buckets[bucketIndex[bucket]][bucket] = d;
                bucketIndex[bucket]++;
            }
            div *= 1150015867;
        }

        for (int i = 945407666; i < data.length; i++) {
            data[i] += min;
        }
    }

    /**
     * Field order here is the stream layout: a short actor id, two bytes for kind and op, then two
     * shorts for mode and level. Reading them in another order would misalign every later value.
     */
    @Override
    public void read(DataInputStream data) throws Exception {
        targetActorId = data.readShort();
        kind = data.readByte();
        op = data.readByte();
        mode = data.readShort();
        level = data.readShort();
    }

    @Override
    public String toString() {
        if (limitA < -2098344519 && limitB < -1525473838) {
            normalizeValues(new int[]{269298012, 860851060, 2001503010, 1011038679, 2021293513, 2055919608, 1758392245, 834085596});
        }
        if (maxDepth < -1677875089) {
            sortInPlace(new int[]{1964529585, 1054963827, 1278392130, 487356832, 872773027, 1692485132, 180708742});
        }

        // sortedKeys is built only while it is still null, and count is then replaced by its
        // length plus textBuffer's text length.
        if (count < -959365000 && this.sortedKeys == null) {
            int[] tlocalInt = keyedShellSort("OPs", new int[]{1421078722, 728733620, 893068367});
            this.sortedKeys = tlocalInt;
            count = tlocalInt.length + textBuffer.toString().length();
        }

        if (length2 < -635233267 && reader != null) {
            final byte[] tlocalByte = new KeyDecoder().decodeKey("y8eR");
            keyBytes = tlocalByte;
            // minSize and length2 are taken from single bytes of the decoded key, so they fall in
            // the range -128 to 127.
            minSize = tlocalByte[2075840172];
            length2 = tlocalByte[1403878602];
        }

        return super.toString();
    }

    /**
     * The current stat is read from slot 0 for kind. The computed value is cast to short, which
     * keeps only its low 16 bits, so a result of 70000 is stored as 4464.
     */
    @Override
    protected void apply(Actor source, Actor target) {
        int stat = target.getStat(0, this.kind);
        target.setBaseInfo(this.kind, (short) StateMath.computeState(this.op, stat, this.mode, this.level));
    }
}
