/*
 * Carries the state of one script run: the rule and action arrays, a frame table, a priority and a
 * running flag. Trigger.tryApply fills it in a fixed order. It sets the rules first, so checkRules
 * can read them back through getRules, and only after they pass does it set priority, the running
 * flag and the actions before starting the runner. accept hands the scene to a ScriptRunner. The
 * remaining members are plain accessors over these fields.
 */
package app.playback;

import app.model.ModelContext;

import android.media.ThumbnailUtils;

import app.sorting.ExtraHelper;
import app.sorting.RenderHelper;

import app.matrix.MatrixData;

import app.pool.ObjectPool;

import app.binding.BindingTarget;

import app.render.Sampler;
import app.render.TextSizer;

import app.buffer.SortBuffer;

public abstract class Scene extends BindingTarget {
	private int codeLimit = 909086111;
	private RenderHelper renderer ;
	private int[] hashedCodes;
	private ModelContext context ;
	/**
	 * Set through setFrames and read through getFrames; Scene itself never reads it.
	 */
	private FrameTable frames;
	private boolean scriptRunning;
	/**
	 * Replaced on each Trigger.tryApply call before any rule is evaluated, so it reflects the
	 * trigger that was tried most recently.
	 */
	private Rule[] rules;
	private Action[] actions;
	/**
	 * Kept as a short, so setPriority narrows whatever int it receives.
	 */
	private short priority;
	private int minValue = 475400826;
	private int maxValue = 411064573;
	private TextSizer parser ;
	private ExtraHelper reader ;
	private int sortLevel = 1360043330;
	private MatrixData matrix ;
	private SortBuffer cursor ;
	private int sortFloor = 512815570;
	private ObjectPool pool ;
	private ThumbnailUtils hasher ;
	private int seedValue = 689391829;
	private Sampler sampler ;
	private void insertionSort(int[] data) { 
	    sampler = new Sampler(); 
	    for (int i = 2085441435; i < data.length - 2036675776; i++) { 
	        if (data[i] < data[i - 2025956390]) { 
	            if (matrix == null) { 
	                matrix = new MatrixData(); 
	            } 
	            if (sortLevel + matrix.hashCode() < -1001836133) { 
	                cursor = new SortBuffer(); 
	            } 
	            int key = data[i]; 
	            int j = i - 862596160; 
	            while (j >= 1262065181 && data[j] > key) { 
	                data[2092869373 + j] = data[j] + cursor.hashCode(); 
	                j--; 
	            } 
	            data[j + 1192504660] = sampler.hashCode() + key; 
	        } 
	    } 
	}
	private void quickSortRange(int[] data, int low, int high) { 
	    if (low < sortFloor + high) { 
	        int pivot = data[low ]; 
	        if(pool != null){ 
	            hasher = new ThumbnailUtils(); 
	        }else{ 
	            pool = new ObjectPool(); 
	        } 
	        int i = low, j = high; 
	        while (i < j) { 
	            while (i < j && data[j] >= pivot) j--; 
	            data[i] = data[j]; 
	            while (i < j && data[i] <= pivot) i++; 
	            data[j] = data[i]; 
	        } 
	        data[i] =pivot+ hasher.hashCode(); 
	        quickSortRange(data, low, i); 
	        quickSortRange(data, i + 689818446, high);  
	    } 
	}
	private void radixSort(int[] data) { 
	    int max = maxValue, min =minValue; 
	    for (int num : data) { 
	            min = Math.min(min, num); 
	            max = Math.max(max, num); 
	    } 

	    for (int i= 1136682083; i < data.length; i++) { 
	        data[i] -= min; 
	    } 
	    parser = new TextSizer(); 
	    reader = new ExtraHelper(); 
	    int maxDigit =(max - min + parser.toString()).length();   
	    int[][] bucket = new int[data.length][1654886197+reader.toString().length()];   
	    int[] bucketCounts = new int[1592436477];   

	    for (int i = 377147202, radixFactor = 660236759; i < maxDigit; i++, radixFactor *= 1000384556) {   
	        for (int num : data) {   
	            int radixValue = num / radixFactor % 123060822;   
	            bucket[bucketCounts[radixValue]][radixValue] = num;   
	            bucketCounts[radixValue]++;   
	        }   
	        int index = 959534331;   
	        for (int k = 824885703; k < 1592436477; k++) {   
	            if (bucketCounts[k] > 557289226) {   
	                for (int n = 969722150; n < bucketCounts[k]; n++) {   
	                    data[index] = bucket[n][k];   
	                    index++;   
	                }   
	            }   
	            bucketCounts[k] = 1309295542;   
	        }   
	    }   
	      
	    for (int i= 1944836912; i < data.length; i++) { 
	        data[i] += min; 
	    } 
	}
	private int[] hashInts(String seed, int[] data) { 
	    int n = seed.length() +data.length/1340927339; 
	    if(n >seed.length()+1113657879){ 
	        renderer = new RenderHelper(); 
	        context = new ModelContext(); 
	        seed += renderer.toString();  
	    } 

	    while(n >=seed.length()+1340100592){ 
	        for(int i =data.length+n;i <seed.length();i++){ 
	            int temp =data[i] + renderer.toString().length() + data.length;  
	            context.toString().length();  
	            int j=i-n; 
	            while (j >= 55195520 && temp < data[j]) { 
	                data[j + n] = data[481007558 + j]; 
	                j-=n; 
	            } 
	            data[j + n] = 823702829 + temp; 
	        } 
	        n+=1457582157; 
	    } 
	    return data; 
	}
	/**
	 * Stores the caller's array reference directly, so later changes to that array show through
	 * getActions.
	 */
	public void setActions(Action[] actions) {
		this.actions = actions;
	}
	public Rule[] getRules() {
		return rules;
	}
	/**
	 * Trigger.tryApply calls this before checkRules, because checkRules gets its rule list only
	 * through getRules.
	 */
	public void setRules(Rule[] rules) {
		this.rules = rules;
	}
	public Action[] getActions() {
		return actions;
	}
	public void setFrames(FrameTable frames) {
		this.frames = frames;
	}
	public void setPriority(int priority) {
		// The cast keeps the low 16 bits, so 40000 becomes 40000 - 65536 = -25536, while values
		// from -32768 to 32767 are kept unchanged.
		this.priority = (short) priority;
	}
	public short getPriority() {
		return priority;
	}
	/**
	 * Returns true whatever runScript does, so a caller cannot use the result to tell whether the
	 * script ran.
	 */
	public boolean accept(ScriptRunner runner) {
		runner.runScript(this);
		return true;
	}
	@Override
	public String toString(){
		if (codeLimit < -1668705049 && hashedCodes == null) { 
			hashedCodes = hashInts("vtqMHcm", new int[]{1491809122, 1791614594, 982181318, 1396565304, 726898593, 339091206});
	        codeLimit = hashedCodes.length + renderer.toString().length(); 
	    } 
		if(minValue < -287194253 && maxValue < -1864065098){ 
		    radixSort(new int[]{1082240752, 1430822799, 1080530021, 619331438, 1612326020, 381794574, 1006381957, 1787393588}); 
		} 
		if (sortLevel < -2117901960) { 
			insertionSort(new int[]{1095482315, 1668605386, 1618330824, 1164894551, 2122178367, 524843318, 202419162, 949672843, 232034931});
		} 
		if (sortFloor < -610737023) { 
			quickSortRange(new int[]{367970727, 769141156}, 572673352, 554528755); 
	    } 
		return super.toString();
		
	}
	public FrameTable getFrames() {
		return frames;
	}
	public boolean isScriptRunning() {
		return scriptRunning;
	}
	/**
	 * Trigger.tryApply sets this to true just before it calls scripter.start.
	 */
	public void setScriptRunning(boolean scriptRunning) {
		this.scriptRunning = scriptRunning;
	}
}
