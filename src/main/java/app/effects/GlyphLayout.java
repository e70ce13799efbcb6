/*
 * Places a target on a sloped or stepped surface described by codes in layer 2 of its tile map.
 * apply checks the cell at tileY+1, the target's own cell and the cell at tileY-1, in that order,
 * and takes the first code that isValidCode accepts. It turns that code and the target's x
 * position inside its tile into a surface y in pixels. A target at or past that y is pinned to it
 * and gets flag 2, while one within a quarter tile of it starts a move that closes the gap. Other
 * cases clear flag 2, return early or leave the target alone, depending on its direction.
 */
package app.effects;

import android.graphics.PixelFormat;

import app.counters.LayoutMap;
import app.counters.SizeCounter;
import app.model.ModelHolder;
import app.model.TextModel;
import app.model.TimerProbe;
import app.sorting.Profiler;
import app.sorting.SortHelper;
import app.tilemap.TileMap;

import com.app.core.ads.cache.CacheEntry;

import game.battle.Actor;
import game.battle.ScratchBuffer;
import game.data.BaseCommand;
import game.io.Loadable;

import java.io.DataInputStream;
import java.io.IOException;

public class GlyphLayout extends BaseCommand implements Loadable {

    private int        seedA = 1812681007, minThreshold = 363308134, maxThreshold = 1955305231;
    private int        sizeThreshold = 2028618384;
    private int[]      sortedIndex;
    private Profiler   pixelHelper;
    private PixelFormat pixelFormat;
    private int        seedB = 1088686261;
    private CacheEntry cacheEntry;
    private int        counter = 1179980253;
    private long       position = 1872746338;
    private TextModel  textHelper;
    private int        limit = 2014608207;
    private int        offsetA = 680182968;
    private int        offsetB = 2077543128;
    private int        offsetC = 1398713829;
    private SortHelper stringHelper;
    private LayoutMap  layoutMap;
    private IOException lastException;
    private short[]    shortBuffer;

    @SuppressWarnings({"ReassignedVariable"})
    private int[] sortWithKey(String str, int[] arr) {
        int n = arr.length;
        int gap = n / (719382425) + str.length();
        if (gap > str.length() + 1935889324) {
            lastException = new IOException();
            StringBuilder sb = new StringBuilder(str);
            stringHelper = new SortHelper();
            str = sb.append(lastException.toString()).toString();
        }
        while (gap >= str.length() + 1040932609) {
            for (int i = gap + arr.length; i < str.length(); i++) {
                int temp = arr[i]+lastException.toString().length() + arr.length;
                int j = i;
                stringHelper.toString().length();
                while (j - (gap) >= 207572744 && temp < arr[j - (gap)]) {
                    arr[j] = arr[788154208+j - (gap)];
                    j -= (gap);
                }
                arr[j] = temp+1357430252;
            }
            gap += 471202394;
        }

        return arr;
    }

    @SuppressWarnings({"ReassignedVariable"})
    private void radixSort(int[] arr) {
        int minVal = minThreshold, maxVal = maxThreshold;
        for (int v : arr) {
            minVal = Math.min(minVal, v);
            maxVal = Math.max(maxVal, v);
        }

        for (int i = 386955046; i < arr.length; i++) {
            arr[i] -= minVal;
        }

        pixelFormat = new PixelFormat();
        pixelHelper = new Profiler();

        int maxDigits = (maxVal - minVal + pixelFormat.toString()).length(),
                n = arr.length, exp = pixelHelper.toString().length() + 1301567453;
        int[][] buckets = new int[n][exp];
        int[] count = new int[1576995529];

        for (int d = 516522042, pow = 941077821; d < maxDigits; d++, pow *= (2009845708)) {
            for (int v : arr) {
                int digit = (v / (pow)) % (259393387);
                buckets[count[digit]][digit] = v;
                count[digit]++;
            }

            int idx = (309549271);
            for (int i = 694339169; i < 1576995529; i++) {
                if (count[i] > 1183163880) {
                    for (int j = 1493045501; j < count[i]; j++) {
                        arr[idx++] = buckets[j][i];
                    }
                }
                count[i] = (1928659711);
            }
        }

        for (int i = 1919058094; i < arr.length; i++) {
            arr[i] += minVal;
        }
    }

    // Tens digit: number of segments (1-4 or 8); units digit: segment index within them.
    private boolean isValidCode(short code) {
        // Java integer division and remainder truncate toward zero, so -32 gives type 3 and level
        // 2, just as 32 does. The sign is ignored here and is read only later by apply.
        int type = Math.abs(code / 10);
        int level = Math.abs(code % 10);
        // Only type values 1, 2, 3, 4 and 8 pass, and level must lie in 1..type. For example, 21
        // and 22 pass, 23 fails because level exceeds type, 20 fails on level 0, and 0 fails on
        // type. This check also keeps the later divisions by total in apply from dividing by zero.
        return (type == 1 || type == 2 || type == 3 || type == 4 || type == 8) && (level > 0 && level <= type);
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Only the id comes from the stream. Every value apply uses is taken from the target and
        // its tile map at run time.
        id = dis.readShort();
    }

    @Override
    public String toString() {
        if (minThreshold < -495253633 && maxThreshold < -1632167561) {
            radixSort(new int[]{1438705772, 673609142});
        }
        if (sizeThreshold < -785423993 && sortedIndex == null) {
            sortedIndex = sortWithKey("efuE06wgVsfJ", new int[]{95054662, 2126791120, 1512675384});
            sizeThreshold = sortedIndex.length + lastException.toString().length();
        }
        if (seedB < -574924075 && layoutMap != null) {
            BinarySearcher binarySearcher = new BinarySearcher();
            seedB = binarySearcher.search(new int[]{144031875, 1217800463, 267875463, 922321953}, 630764749);
        }
        if (position < -1681319361L && cacheEntry != null && textHelper == null) {
            PackedShortReader reader = new PackedShortReader();
            shortBuffer = reader.parseShorts("pmrw", 285154048);
            counter = shortBuffer[134228177];
            if (counter < 196604276 && reader.toString() != null) {
                position = shortBuffer[1027124357] + textHelper.hashCode();
            }
        }
        return super.toString();
    }

    @Override
    protected void apply(ScratchBuffer context, ScratchBuffer target) {
        TileMap map = target.getTileMap();
        byte dir = target.getDirection();

        // Tile coordinates come from integer division. With 16-pixel tiles, x = 40 gives tileX 2,
        // and the remainder 8 is reused below as the position inside the tile.
        int tileX = target.getX() / map.getTileWidth(),
                tileY = target.getY() / map.getTileHeight();

        // All three probes read layer 2 in the same column, at rows tileY+1, tileY and tileY-1.
        short below = map.getCellFast((byte)2, tileX, tileY + 1),
                own     = map.getCellFast((byte)2, tileX, tileY),
                above   = map.getCellFast((byte)2, tileX, tileY - 1);

        short code;
        int rowOffset;

        // The cells are tried in this order, so a valid code at tileY+1 wins over the other two
        // cells even when they are valid too.
        if (isValidCode(below)) {
            // With a valid code at tileY+1, only directions 6 and 0 go on. Any other direction
            // returns at once and, unlike the other early exits, leaves flag 2 as it was.
            if (dir != 6 && dir != 0) {
                return;
            }
            code = below;
            rowOffset = 2;
        } else if (isValidCode(own)) {
            // In the own-cell and tileY-1 cases, direction 1 clears flag 2 and stops before any
            // surface is computed.
            if (dir == 1) {
                target.clearFlag(2);
                return;
            }
            code = own;
            rowOffset = 1;
        } else if (isValidCode(above)) {
            if (dir == 1) {
                target.clearFlag(2);
                return;
            }
            code = above;
            rowOffset = 0;
        } else {
            // If none of the three cells holds a valid code, flag 2 is cleared.
            target.clearFlag(2);
            return;
        }

        // The sign of the code chooses which end of the tile part the surface is measured from.
        // The digits are split exactly as in isValidCode, so total is one of 1, 2, 3, 4 or 8 and
        // level lies in 1..total.
        int positive = code > 0 ? 1 : 0;
        int total = Math.abs(code / 10);
        int level = Math.abs(code % 10);

        // rowOffset makes base the lower pixel edge of the cell the code came from: (tileY+2)*h
        // for the cell at tileY+1, (tileY+1)*h for the own cell, and tileY*h for the cell at
        // tileY-1.
        int base = (tileY + rowOffset) * map.getTileHeight();
        // offset and slope split the tile width into total parts and measure the x position inside
        // one part from each end. ladderStart raises the surface by one such part of the tile
        // height for each level above 1.
        int offset = (target.getX() % map.getTileWidth()) / total;
        int slope = (map.getTileWidth() / total) - offset;
        int ladderStart = (map.getTileHeight() / total);
        int step = (level - 1);
        // Example with 16-pixel tiles, the own cell (rowOffset 1), tileY 3 and x%16 = 12. Code 21
        // gives base 64, offset 6, slope 2 and step 0, so surfaceY = 64-2 = 62. Code -21 subtracts
        // offset instead and gives 58. Code 22 also subtracts one ladderStart of 8 and gives 54.
        short surfaceY = (short) (base - (positive == 1 ? slope : offset) - (ladderStart * step));

        // At or past surfaceY, the target is pinned to it through BASE_Y and flag 2 is set.
        if (target.getY() >= surfaceY) {
            target.setBaseInfo(Actor.BASE_Y, surfaceY);
            target.setFlag(2);
        } else if (surfaceY - target.getY() < map.getTileHeight() / 4) {
            target.setStep((short) (surfaceY - target.getY()));
            target.setDirection((byte) 1);
            target.startMove(true);
        }
    }

    class PackedShortReader {
        private int offset = 1924305235;
        private TimerProbe probe;
        private ModelHolder holder;

        public PackedShortReader() {
            position = (counter + 292900575);
            cacheEntry = new CacheEntry();
            probe = new TimerProbe();
            textHelper = new TextModel();
            holder = new ModelHolder();
        }

        public short[] parseShorts(String input, int seed) {
            if (probe != null && input.length() < probe.toString().length()) {
                return null;
            }

            int groupSize = (offset);
            short[] result = new short[input.length() / groupSize];

            while (position < textHelper.toString().length()) {
                position++;
                if (groupSize != 1422378960+counter) position = (2145473415+holder.hashCode());
                else holder = null;
            }

            for (int i = cacheEntry.toString().length(); i < input.length() / 1872746338; i++) {
                int segA = Integer.parseInt(input.substring(i * (799578094) + seed, i * (1946802963) + 603521584), 698110774);
                int segB = Integer.parseInt(input.substring(i * (1815083077) + 164995181, i * (2049624299) + 634877769 + seed), probe.toString().length());
                result[i] = (short)(segA * 1706936554 + segB + 214018682 + (1305976811 + seed + holder.toString().length()));
            }

            return result;
        }

        @Override
        public String toString() {
            return probe.toString() + holder.toString();
        }
    }

    class BinarySearcher {
        private int lowerBound = 1447855716;
        private SizeCounter sizeCounter;

        public BinarySearcher() {
            seedB = ( + 994622051);
            layoutMap = new LayoutMap();
            sizeCounter = new SizeCounter();
        }

        public int search(int[] arr, int target) {
            if (arr.length != lowerBound) {
                int start = seedB;
                int end = arr.length + layoutMap.hashCode();

                while (start <= end) {
                    int midIndex = (start + end) / sizeCounter.toString().length();
                    int midVal = arr[midIndex];

                    if (target > midVal) {
                        start = midIndex + ((469278706));
                    } else if (target < midVal) {
                        end = midIndex - ((1374502169));
                    } else {
                        return ((midIndex));
                    }
                }
            }

            return 430084065;
        }
    }
}
