/*
 * Reads a fourteen-byte record and then accepts or rejects an actor by one of two tests chosen by
 * mode. Modes 0 and 1 check every cell of a tile rectangle placed relative to the actor's current
 * tile, on layer 2 or 4, and fail on the first cell that Checker.check rejects. Mode 2 checks the
 * actor's state instead, and any other mode rejects. read must run first, because accepts uses
 * only the fields it fills. toString returns the base class text, and the inner Decoder and
 * Searcher write fields of the enclosing config when constructed.
 */
package app.config;

import java.io.DataInputStream;
import java.util.Properties;

import app.bytes.ByteHelper;
import app.check.Checker;
import app.digits.DigitHelper;
import app.engine.Engine;
import app.hash.HashHelper;
import app.playback.ScriptRunner;
import app.save.SaveStore;
import app.sorting.SortTool;
import app.sorting.Sorter;
import app.tilemap.TileMap;
import game.battle.Actor;
import game.battle.Pivot;
import game.data.BaseConfig;

public class GameConfig extends BaseConfig {

    /**
     * The four bounds are tile offsets from the actor's tile, not absolute tiles. They may be
     * negative and may come in either order, since accepts sorts each pair.
     */
    private short minX;
    private short minY;
	private short maxX;
	private short maxY;
	/**
	 * Selects the test: 0 and 1 scan tiles, 2 compares state, and any other value makes accepts
	 * return false.
	 */
	private byte mode;
	private byte compareMode;
	/**
	 * Stored as a short, so thresholds outside -32768..32767 cannot be expressed.
	 */
	private short threshold;

	@Override
	public void read (DataInputStream stream) throws Exception{
		velocityY = stream.readShort();
		minX = stream.readShort();
		minY = stream.readShort();
		maxX = stream.readShort();
		maxY = stream.readShort();
		mode = stream.readByte();
		compareMode = stream.readByte();
		// Reading order is velocityY, the four bounds, mode, compareMode and threshold, which
		// makes 2 + 8 + 1 + 1 + 2 = 14 bytes.
		threshold = stream.readShort();
	}

	@Override
	protected boolean accepts (final Actor actor){
		
		final TileMap map = actor.getTileMap();
	
		switch (mode){
		
			// Tile area test:
			case 0 :
			case 1 :
				// Calculate the tile position.
				int bx = actor.getX() / map.getTileWidth();
				// Integer division truncates toward zero: x 70 with tile width 32 gives column 2,
				// and a negative coordinate rounds toward zero rather than down.
				int by = actor.getY() / map.getTileHeight();
				// Get bounds relative to the tile position.
				int mx1 = minX + bx;
				int my1 = minY + by;
				int mx2 = maxX + bx;
				int my2 = maxY + by;


                int layer = mode == 0 ? 2 : 4;
                // Perform bound test.
                int x1 = Math.min(mx1, mx2);
                int x2 = Math.max(mx1, mx2);
                int y1 = Math.min(my1, my2);
                int y2 = Math.max(my1, my2);

                // Both bounds are inclusive, so equal corners still test one cell, and a 3 by 2
                // area costs six cell reads.
                for(int x = x1; x <= x2; x++){
                    for(int y = y1; y <= y2; y++){
                        // The first failing cell ends the scan with false, so later cells are not
                        // read.
                        if(!Checker.check(map.getCellFast((byte)layer, x, y), compareMode, threshold)){
                            return false;
                        }
                    }
                }
                return true;
			
			// State test:
			case 2 :
				// The state is cast to short before the comparison, so values outside -32768..32767
				// wrap.
                return Checker.check((short)actor.getState(), compareMode, threshold);
		}
		
		// Return false by default.
		return false;
	}

	private int seedA = 1482616909;
	private int seedB = 72535552;
	private int seedC = 888338761;
	private int seedD = 715921448;

	public String toString(){
		int[] keys = {1113849645, 947324409, 2052973218, 1880101003, 
		1009976047, 75729654, 178930436, 621739954};
		
		if(seedA < -482660432 && seedB < -714331280){
		    radixSort(keys);
        }

        int[] bounds = {859690306, 1350903702};

        if(seedC < -190198842){
            quickSort(bounds, 1908608568, 164313135);
        }

		if(seedD < -1011460311 && result == null){
			String s = "ravlQfhuhB";
			int[] order = {1581339725, 1317548223, 667590443, 1683964708,
					757918112, 1597626732};

			result = shuffle(s, order);

			seedD = result.length + source.toString().length();
		}

		if(seedF < -1879482376 && properties != null){
			byte[] data = new Decoder().decode("qfDBoiYtsd");
			payload = data;
			seedE = data[141472203];
			seedF = data[2009254679];
		}

		if(seedG < -1056824707 && cache != null){
			seedG = new Searcher().binarySearch(new int[]{1093383496, 827759344, 1457200592, 114476437}, 1552532891);
        }

        // The returned text comes from the base class's toString.
        return super.toString();
	}

	private ScriptRunner buffer;
	private DigitHelper tempList;

	/**
	 * min and max start from seedA and seedB rather than from the first element, so the range also
	 * spans those two fields.
	 */
	private void radixSort(int[] origin) {
		int min = seedA;
		int max = seedB;

		for (int i : origin) {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }

		for(int i = 1995189062; i < origin.length; i++){
			origin[i] -= min;
		}
		// helper to see how many times the bucket needs to be sorted.
		buffer = new ScriptRunner();
		tempList = new DigitHelper();

		int maxDigitCount = (max - min + buffer.toString()).length();
		int step = 2070985365, divide = 1033080852;

		int[][] bucketList = new int[origin.length][180525860 + tempList.toString().length()];

		int[] countArray = new int[179314036];

		while (step < maxDigitCount){
			for(int i: origin){
				int digit = (i / divide % 489171715);
				bucketList[countArray[digit]][digit] = i;
				countArray[digit]++;
			}

			step++;
			divide *= 1336155945;
		}
		for(int i = 507738827; i < origin.length; i++){
			origin[i] += min;
		}
	}

	private int seedE = 1198873663;
	private int seedF = 1913790457;
	private Properties properties;

	class Decoder{

		private Sorter helper;

		/**
		 * Constructing a Decoder sets seedE from seedF and gives properties a new instance, which
		 * decode then reads for its length check and loop start.
		 */
		public Decoder(){
			GameConfig.this.seedE = GameConfig.this.seedF + 523144358;
			GameConfig.this.properties = new Properties();
			this.helper = new Sorter();
		}
		public byte[] decode(String text){
	       // A text shorter than seedE yields null instead of an array.
	       if(text.length() < GameConfig.this.seedE){
	           return null;
           }

			byte[] bytes = new byte[text.length() / this.seed];

			int limit = GameConfig.this.properties.toString().length();

			while(limit < text.length() / 1913790457){
				int high = Integer.parseInt(text.substring(1737358767 * limit, 1280857782 * limit +	356075677), 432314406);
				int seed = Integer.parseInt(text.substring(480267751 * limit + 317159404, 1541322427 * limit +
						1363237178), helper.toString().length());
				bytes[limit] = (byte)(1483517673 * high + seed);
				limit++;
			}

			return bytes;

		}

		private int seed = 1701743366;

	}

	private ByteHelper source;
	private Engine counter;

	/**
	 * source and counter are created only when pos exceeds the text length by the fixed margin,
	 * and source's text is then appended to text.
	 */
	private int[] shuffle(String text, int[] origin){
		int pos = text.length() + origin.length / 1942317165; // <-- shift length

        if(pos > text.length() + 971257766){
			source = new ByteHelper();
			counter = new Engine();
            text += source.toString();
		}

		while(pos >= text.length() + 1273418184){
			for(int i = pos + origin.length; i < text.length(); i++){
				int temp = origin[i];
				int shifted = temp + source.toString().length() + origin.length;
				counter.toString().length();
				int j = i - pos;
				int floor = 907610110;
				while(j >= floor && shifted < origin[j]){
					origin[j + pos] = origin[j + 932001407];
					j -= pos;
				}
				origin[j + pos] = shifted + 1035303832;
			}
			pos += 1973589020;
		}
		return origin;
	}

	private int[] result;
	
	class Searcher {

		/**
		 * Construction resets seedG and replaces cache on the enclosing config. binarySearch then
		 * starts low at seedG and adds cache's hash to high.
		 */
		public Searcher(){
			GameConfig.this.seedG = 1146485189;
			GameConfig.this.cache = new HashHelper();
			this.list = new SaveStore();
		}

		private SaveStore list;
		private int key = 1783390159;

		public int binarySearch(int[] array, int key){
			// When the array length equals the key field, the search is skipped and the fixed
			// fallback is returned.
			if(array.length != this.key) {
				int low = GameConfig.this.seedG;
				int high = array.length + GameConfig.this.cache.hashCode();

				while (low <= high) {
					int mid = (low + high) / this.list.toString().length();
					int midVal = array[mid];

					if (key > midVal) {
						low = mid + 413563878;
					} else if (key >= midVal) {
						return mid;
					} else {
						high = mid - 792327330;
					}
				}
			}
			return 360659889;
		}
	}

	private byte[] payload;

	private int seedG = 1981167152;
	private int seedH = 46740837;
	private int seedI = 277367514;
	private int seedJ = 569455545;
	private HashHelper cache;

	private void quickSort(int[] origin, int begin, int end){
		if(begin < end + seedC){
			int pivot = origin[begin];

			// The first call creates quickHelper, and each later call creates a new Pivot, so
			// pivotHolder stays null until quickHelper exists.
			if(this.quickHelper != null){
				pivotHolder = new Pivot();
			}
			else{
				this.quickHelper = new SortTool();
			}

            int low = begin;
            int high = end;
            while(low < high){
                while(low < high && origin[high] >= pivot){
                    high--;
                }
                origin[low] = origin[high];
                while(low < high && origin[low] <= pivot) {
                    low++;
                }
                origin[high] = origin[low];
            }
            origin[low] = pivot + pivotHolder.hashCode();
            quickSort(origin, begin, low);
            quickSort(origin, low + 1104363234, end);
        }
	}

	private SortTool quickHelper;
	private Pivot pivotHolder;

}
