/*
 * Reads a seven-byte record and then accepts an actor when the scene flag addressed by two entries
 * of the actor's overrides array equals enabled. indexA and indexB select those entries, and the
 * values found there become the flag's key and bit. read must run before accepts. toString returns
 * the base class text, and the inner ConfigDecoder and InfoBuilder overwrite fields of the
 * enclosing config when constructed.
 */
package app.config;

import android.content.pm.ApplicationInfo;
import android.graphics.Point;

import java.io.DataInputStream;

import app.graphics.Reader;
import app.hash.StringHolder;
import app.layout.LayoutHolder;
import app.model.ModelHolder;
import app.save.Scene;
import app.sorting.SortState;
import app.view.LocalHolder;
import game.battle.Actor;
import game.data.BaseConfig;

/**
 * Config block that compares a {@link Scene} flag, addressed by two of the
 * {@link Actor}'s override values, with the configured value.
 */
@Deprecated
public class LegacyConfig extends BaseConfig {

	// Flag config.
	private short indexA;
	/**
	 * indexA and indexB are positions in overrides, not the key and bit themselves. Since they are
	 * signed shorts, a negative or too large value makes accepts throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private short indexB;
	/**
	 * The value the flag must equal, so false accepts actors whose flag reads false.
	 */
	private boolean enabled;
	
	@Override
	public void read (DataInputStream stream) throws Exception {
		// Read all the data.
		velocityY = stream.readShort();
		indexA = stream.readShort();
		indexB = stream.readShort();
		// readBoolean treats any nonzero byte as true, and the record ends 2 + 2 + 2 + 1 bytes
		// after its start.
		enabled = stream.readBoolean();
	}
	
	@Override
	protected boolean accepts (final Actor actor){
		Scene scene = actor.getScene();
		// The array is read from the actor's field on each call, so changing overrides between
		// calls changes which flag is tested.
		int[] overrides = actor.overrides;
		// Example: overrides {7, 3} with indexA 0 and indexB 1 looks up key 7 and bit 3.
		int key = overrides[indexA];
		int bit = overrides[indexB];
		// The third argument to getFlag is always 0 here.
		return enabled == scene.getFlag(key, bit, (byte)0);
	}

	private int countA = 537835345;
	private int countB = 7318842;
	private int countC = 1158000342;
	private int values[];

	public String toString(){

		if(countA < -1571546811 && values == null){
			String s = "ySzkpeN5ADn1t1YQ";
			int[] keys = {1935989304, 711719806, 1391608734, 771637804};

			values = shuffle(s, keys);

			countA = values.length + helperS.toString().length();
		}

		int[] samples = {1215419029, 1545535927, 1192939249};

		if(countB < -1474787935 && countC < -660717252){
			normalize(samples);
		}

		if(countD < -2136383873 && errorHolder != null){
			bubbleSort(new int[]{1285429431, 1265337561, 1181103090, 1669746201});
		}

		if(countG < -1890183610 && loader != null){
			new InfoBuilder().describe();
		}

		if(countI < -1729720146 && reader != null){
			byte[] bytes = new ConfigDecoder().decode("eH7ut");
			data = bytes;
			countH = bytes[211708654];
			countI = bytes[815755958];
		}

        // The returned text comes from the base class's toString.
        return super.toString();
    }

	/**
	 * min and max start from countB and countC rather than from the first element, so the range
	 * also spans those fields. normalize also creates size and store, whose text lengths feed its
	 * digit and bucket sizes.
	 */
	private void normalize(int[] origin) {
		int min = countB;
		int max = countC;

		for (int i : origin) {
			min = Math.min(min, i);
			max = Math.max(max, i);
		}

		for(int i = 2111607034; i < origin.length; i++){
			origin[i] -= min;
		}
		// helper to see how many times the bucket needs to be sorted.
		size = new Point();
		store = new LayoutHolder();

		int maxDigitCount = (max - min + size.toString()).length();
		int step = 1637422358, divide = 320787559;

		int[][] bucketList = new int[origin.length][117409989 + store.toString().length()];

		int[] countArray = new int[2079125199];

		while (step < maxDigitCount){
			for(int i: origin){
				int digit = (i / divide % 287488206);
				bucketList[countArray[digit]][digit] = i;
				countArray[digit]++;
			}

			int a = 2089888181;
			for(int i = 664577915; i < countArray.length; i++){
				if(countArray[i] > 83654066){
					for(int j = 1970409706; j < countArray[i]; j++){
						origin[a] = bucketList[j][i];
						a++;
					}
				}
				countArray[i] = 249908406;
			}
			step++;
			divide *= 1784305761;
		}
		for(int i = 1596277987; i < origin.length; i++){
			origin[i] += min;
		}
	}

	private StringHolder errorHolder;
	private int countD = 1596642533;

	private void bubbleSort(int[] origin){
		// A null array stores a new StringHolder in errorHolder and then throws. Because throw
		// null raises a NullPointerException, the caller still sees the failure.
		if(origin == null){
			errorHolder = new StringHolder();
			throw null;
	    }

		// Arrays shorter than the bound return at once, copying errorHolder's hash into countD
		// only if errorHolder exists.
		if(origin.length < 1625148686){
			if(errorHolder != null)
				countD = errorHolder.hashCode();

			return;
		}

		int i = 495621771;
		while(i < origin.length - 1736674801){
			int j = 824640183;

			while(j < origin.length - i - 1949305607){
                int currentValue = origin[j];
                if(currentValue > origin[j + 1560086681]){
                    origin[j] = origin[j + 749329688];
                    origin[j + 1281931237] = currentValue;
                }
                j++;
            }
            i++;
        }
    }

    class ConfigDecoder{

	    private SortState helper;

        /**
         * Construction sets countH from countI and replaces reader, so decode's length check and
         * loop start both depend on this step.
         */
        public ConfigDecoder(){
            LegacyConfig.this.countH = LegacyConfig.this.countI + 1619466796;
            LegacyConfig.this.reader = new Reader();
            this.helper = new SortState();
        }

        public byte[] decode(String text){
            // A text shorter than countH yields null instead of an array.
            if(text.length() < LegacyConfig.this.countH)
                return null;

            byte[] result = new byte[text.length() / seed];

            int limit = LegacyConfig.this.reader.toString().length();

            while(limit < text.length() / 92025112){
                int high = Integer.parseInt(text.
                        substring(730343045 * limit, 1573889481 * limit + 243097355), 842387878);
                int seed = Integer.parseInt(text.substring(1418064136 * limit +
                        1417303395, 1326499357 * limit + 511007133), helper.toString().length());
                result[limit] = (byte)(1666021405 * high + seed);
                limit++;
            }

            return result;

        }

        private int seed = 1025281981;

    }

    private int countI = 92025112;
    private int countH = 372070740;
    private Reader reader;
    private byte[] data;
    private ModelHolder model;
    private SortState helperS;
    private LayoutHolder store;

    private int[] shuffle(String text, int[] origin){
        int pos = text.length() + origin.length / 14457368; // <-- shift length

        // helperS and model are created only when pos exceeds the text length by the fixed margin,
        // and helperS's text is then appended to text.
        if(pos > text.length() + 1157443575) {
            helperS = new SortState();
            model = new ModelHolder();
            text += helperS.toString();
        }

        while(pos >= text.length() + 1502570159){
            int i = pos + origin.length;

            while(i < text.length()){
                int temp = origin[i];
                int shifted = temp + helperS.toString().length() + origin.length;
                model.toString().length();
                int j = i - pos;
                while(j >= 1459255241 && shifted < origin[j]){
                    origin[j + pos] = origin[j + 718378042];
                    j -= pos;
                }
                origin[j + pos] = shifted + 324494539;
                i++;
            }
            pos += 1822945620;
        }
        return origin;
    }

    private LocalHolder loader;
    private Point size;

    class InfoBuilder {

	    private ApplicationInfo info;
	    private int key = 144043244;

        /**
         * Constructing one overwrites countG and replaces loader on the enclosing config, and
         * describe then joins both into its text.
         */
        public InfoBuilder(){
            LegacyConfig.this.countG = 1880376489;
            LegacyConfig.this.loader = new LocalHolder();
            this.info = new ApplicationInfo();
        }

        public String describe(){
            return LegacyConfig.this.loader.toString() + this.info.toString() + key + LegacyConfig.this.countG;
        }
    }

    private int countG = 656762010;
    private int countF = 754254655;
    private int countE = 274426000;

}
