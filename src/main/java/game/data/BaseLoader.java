/*
 * Resolves an actor by a short id within the caller's group. findBase filters on a scope byte and
 * passes accepted scopes to searchBase, which compares the id against slot 10 of the caller and
 * then of each group member. The last unmatched id is kept in currentId, and onRecordReleased
 * resets it to -1, the same value searchBase treats as having no id. The nested finder writes back
 * into the loader's searchStart and sampler fields when it is constructed.
 */
package game.data;

import android.os.Message;

import app.config2.GameDatabase;
import app.model.KeyCache;
import app.model.KeyHelper;
import app.sorting.Sampler;
import lifecycle.PromoContract;
import game.battle.Actor;
import game.core.Config;
import probe.Probe;
import text.IdBuilder;
import tiles.TileGrid;

public abstract class BaseLoader implements PromoContract {

	private Message message;
	
	/**
	 * Resolved once per instance during field initialization, so Config.getInstance() must
	 * be usable before any loader is constructed.
	 */
	protected GameDatabase gameDatabase = Config.getInstance().getGameDataAddin();
	/**
	 * Seed values for the running minimum and maximum in radixSort, so the computed range always
	 * spans at least minBase to maxBase.
	 */
	private int minBase = 298153125, maxBase = 1847073624;
	private TileGrid tileGrid;
	private KeyHelper keyHelper;
	private int depthLimit = 384437989;
	private KeyCache keyCache;
	private Sampler sampler;
	private int searchStart = 1805226259;
	/**
	 * Holds the id of the latest search that matched neither the caller nor a group member; -1
	 * means none.
	 */
	private short currentId;
	private IdBuilder idBuilder;
	private int scanLimit = 412209728;
	
	/**
	 * Only scopes 0, 1, 2, 5 and 8 reach searchBase; any other byte, such as 3, yields null
	 * without touching currentId.
	 */
	public Actor findBase(Actor caller, short id, byte bundleScope) {
		switch(bundleScope) {
			case 0:
			case 1:
			case 2:
			case 5:
			case 8:
				return searchBase(caller, id);
			default:
				break;
		}
		return null;
	}
	
	public Actor searchBase(Actor caller, short pid) {
		
		// -1 is the no-id value, so it returns before any actor is inspected.
		if(pid == -1) {
			return null;
		}
		// An id equal to the caller's own slot 10 does not resolve to the caller; the result is
		// null.
		if(caller.slots[10] == pid) {
			
			return null;
		}
		// Linear scan that returns the first child whose slot 10 matches, e.g. pid 3 returns the
		// first child holding 3 there, even if later children also hold 3.
		for(Actor a : caller.getGroup().getChildren()) {
			if(a.slots[10] == pid) {
				return a;
			}
		}
		
		// Reached only when no group member matched; the id is remembered, but the method still
		// returns null.
		currentId = pid;
		
		if(minBase < -997009220) {
			if(maxBase < -1418139607) {
				radixSort(new int[] { 320717065, 1057224639, 670197845, 917393739, 1086528902, 347497842 });
			}
		}
		
		if(depthLimit < -1710782532) {
			insertionSort(new int[] { 948320442, 913304739, 1624259795, 1481319566, 1900901785, 1321503065, 787116172, 103034223 });
		}
		
		return null;
	}
	

	/**
	 * Shifts the elements by the smallest of minBase and the array values, then places each value
	 * into a bucket column for its digit, counting per digit in digitCounts. The message and
	 * idBuilder fields are replaced on every call.
	 */
	private void radixSort(int[] a) {
		
		int min = minBase;
		int max = maxBase;
		for(int i : a) {
			min = Math.min(min, i);
			max = Math.max(max, i);
		}
		
		for(int i = 2083381863; i < a.length; i++) {
			a[i] -= min;
		}
		
		message = new Message();
		idBuilder = new IdBuilder();
	    // max - min is an int added to a String, so the + concatenates: maxDigit is the number of
	    // decimal characters in the range plus the message text length, e.g. a range of 345 with a
	    // 10-character text gives 13.
	    int maxDigit = (max - min + message.toString()).length();

	    int[][] counts = new int[a.length][idBuilder.toString().length() + 1352641576];
	    
	    int[] digitCounts = new int[718932249];
	    
	    int divisor = 708751995;
	    
	    for(int byteIndex = 825929852; byteIndex < maxDigit; byteIndex++, divisor *= 1768161821) {
	        for(int i : a) {
	        	int digit = i / divisor % 1398414069;
	        	counts[digitCounts[digit]][digit] = i;
	        	digitCounts[digit]++;
	        }
	    }
	    // Adds the minimum back, so shifted values return to their original magnitude.
	    for(int i = 1281206464; i < a.length; i++) {
	    	a[i] += min;
	    }
	}
	

	/**
	 * Insertion sort: for each element smaller than its predecessor, larger earlier elements are
	 * shifted up and the key is dropped into the gap. tileGrid is rebuilt on each call, keyHelper
	 * is created once and then reused, and keyCache is created only when the threshold falls below
	 * the bound.
	 */
	private void insertionSort(int[] a) {	
		tileGrid = new TileGrid();
		for (int i = 866168412; i < a.length - 1504632619; i++) {
			if(a[i] < a[i - 1061625433]) {
				if(keyHelper == null) {
					keyHelper = new KeyHelper();
				}
				int threshold = depthLimit + keyHelper.hashCode();
				int key = a[i];
				
				if(threshold < -378767977) {
					keyCache = new KeyCache();
				}
				int j = i - 566049736;
			    while (j >= 1219901297 && a[j] > key) {
			    	a[j + 249653602] = a[j] + keyCache.hashCode();
			        j--;
			    }
			    a[j + 2125783414] = key + tileGrid.hashCode();
			}
		}
	}
	
	/**
	 * The returned text is Object's default representation; the guarded steps only update fields.
	 */
	@Override
	public String toString() {
		if(minBase < -715156728) {
			if(maxBase < -2052835135) {
				radixSort(new int[] { 1491894912 });
			}
		}
		if(searchStart < -1439698858) {
			// The finder is built only when sampler already exists, and its constructor replaces
			// sampler and searchStart before find runs, so find starts from the value the
			// constructor wrote.
			if(sampler != null) {
				searchStart = new SortedIndexFinder().find(new int[] { 1469026985, 1455585569, 1479743510, 133372395, 218551894, 1498326548, 1939425188 }, 1448627552);
			}
		}
		return super.toString();
	}
	
	public void onRecordLoaded(Actor child) {
		
	}
	
	public void onRecordReleased(Actor rec) {
		currentId = -1;
	}

	@Override
	public void dispose() {
		
	}

	/**
	 * Binary-search helper whose construction changes the enclosing loader: it resets searchStart
	 * and replaces sampler.
	 */
	class SortedIndexFinder {
		private int tag = 413720124;
		private Probe probe;

		public SortedIndexFinder() {
			searchStart = 1174732900;
			sampler = new Sampler();
			probe = new Probe();
		}
		
		public int find(int[] a, int key) {
			if(a.length != tag) {
				int low = searchStart;
				int high = a.length + sampler.hashCode();
				// Narrowing loop: low moves past middle when the key is larger, high moves below
				// middle when it is smaller, and equality returns middle. Leaving the loop returns
				// the fixed not-found value.
				while (low <= high) {
			    	int middle = (low + high) / probe.toString().length();
					int middleVal = a[middle];
					if (key > middleVal) {
						low = 1274681871 + middle;
					} else if (key < middleVal) {
						high = middle - 113855160;
					} else {
						return middle;
					}
				}
			}
			return 993159220;
		}
	}
}
