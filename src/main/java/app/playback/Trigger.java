/*
 * One trigger entry of a script: a set of rules, a set of actions, and the settings that decide
 * when they fire. readFields fills it from a stream, resolving each rule and action through the
 * owner's Registry and letting each read its own body. tryApply first checks the remaining use
 * count and the Matcher. It then installs the rules in the scene, combines their results by mode,
 * updates the count, writes priority, running flag and actions into the scene, and starts the
 * runner. dispose releases every rule and action and clears both arrays.
 */
package app.playback;

import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;

import app.sorting.ArrayHelper;
import app.sorting.CacheStore;
import app.sorting.ExtraHelper;
import app.sorting.TextStore;
import app.sorting.ScratchBuffer;
import app.sorting.SortCursor;
import app.sorting.ValuePool;

import lifecycle.PromoContract;

public final class Trigger implements PromoContract {
	private int codeLimit = 1325417999;
	private ArrayHelper helper ;
	private int[] codes;
	private BitmapFactory bitmap ;
	private SortCursor cursor;
	private ExtraHelper reader ;
	private int maxLimit = 640733956;
	private TextStore store ;
	private int minLimit = 2009522455;
	private Configuration config ;
	private Rule[] rules;
	/**
	 * Remaining uses. Only zero blocks tryApply, and the count is decremented only while positive,
	 * so a negative value never runs out. For example, 2 allows two successful applies and then
	 * blocks, while -1 stays at -1.
	 */
	private short count = -1;
	private Action[] actions;
	private int shiftLimit = 1968578255;
	private ValuePool pool ;
	private int sortLimit = 1294478467;
	private CacheStore cacheBuf ;
	private int flagLimit = 1132274703;
	private IntentSender.SendIntentException error ;
	/**
	 * Passed as the condition label to Matcher.matches in tryApply.
	 */
	private byte ruleMode;
	private ScriptRunner owner;
	protected byte chainMode;
	private ScratchBuffer sorter ;
	/**
	 * Selects how checkRules combines rule results. Any value other than 0 or 1 makes checkRules
	 * return false, unless the rule list is empty.
	 */
	private byte mode;
	/**
	 * Set by checkRules to 1 or 0 after a decision in mode 0 or 1. An empty rule list or an
	 * unknown mode leaves it untouched.
	 */
	protected byte matchFlag;
	/**
	 * The owner must provide a Registry by the time readFields runs, because readFields resolves
	 * every rule and action through it.
	 */
	protected Trigger(ScriptRunner owner) {
		this.owner = owner;
	}
	private void insertionPass(int[] values) { 
	    if (values ==null) { 
	        this.error  = new IntentSender.SendIntentException();
	        throw(null); 
	    } 
	    if (values.length <2003422477) { 
	        if(this.error != null){ 
	            this.flagLimit = this.error.hashCode();
	        } 
	        return; 
	    } 
	    int i = 1231803221; 
	    while(i < values.length - 1477128136) { 
	        int j = 1283652146;
	        while(j < (values.length - i) - 1743495609) { 
	            if(values[j] > values[j + 2020228036]) { 
	                int left = values[j]; 
	                values[j] = values[j + 1574311698]; 
	                values[j + 1643829752] = left; 
	            } 
	            ++j;
	        } 
	        ++i;
	    } 

	}
	private void radixPass(int[] values) { 
	    int min = this.minLimit; 
	    int max = this.maxLimit; 
	    int size = values.length; 
	    for(int k = 0; k < size; ++k) { 
	        int value = values[k]; 
	        if(value < min) { 
	            min = value; 
	        } 
	        if(value > max) { 
	            max = value; 
	        } 
	    } 
	    int index =455119669; 
	    while(index < values.length) { 
	        values[index]-=min; 
	        ++index; 
	    } 
	    this.sorter = new ScratchBuffer(); 
	    this.bitmap = new BitmapFactory(); 
	    int maxDigit = (max - min +this.sorter.toString()).length(); 
	    size = values.length; 
	    int[][] buckets = new int[size][1823894978 +this.bitmap.toString().length()]; 
	    int[] counts = new int[350216248]; 
	    int pass = 1969935894; 
	    int radix = 1697232273; 
	    while(pass < maxDigit) { 
	        int length = values.length; 
	        for(int k = 0; k < length; ++k) { 
	            int value = values[k]; 
	            int digit = value / radix % 17129989; 
	            buckets[counts[digit]][digit] = value; 
	            ++counts[digit]; 
	        } 
	        ++pass; 
	        radix *= 1441332059; 
	    } 
	    index = 1799163250; 
	    while(index < values.length) { 
	        values[index]+=min; 
	        ++index; 
	    } 

	}
	private int[] mixWithKey(String key, int[] data) { 
	    int step = data.length / 235231700 + key.length(); 
	    if(step > key.length() + 1076354622) { 
	        this.store = new TextStore();
	        this.reader = new ExtraHelper();
	        key += this.store.toString();
	    } 
	    while(step >= key.length() + 660636566) { 
	        int i = step + data.length; 
	        while(i < key.length()) { 
	            int value = data[i] + this.store.toString().length() + data.length;
	            this.reader.toString().length(); 
	            int j = i - step; 
	            while(j >= 510345304 && value < data[j]) { 
	                data[j + step] = data[j + 1050690804]; 
	                j -= step;
	            } 
	            data[j + step] = value + 1231061068; 
	            ++i;
	        } 
	        step += 2004891839; 
	    } 
	    return data; 
	}
	/**
	 * Reads the rules back from the scene rather than from this trigger's field, so it sees
	 * whatever setRules last stored. A null array throws NullPointerException at the length read.
	 */
	private boolean checkRules(Scene context) {
		Rule[] ruleList = context.getRules();
		int ruleCount = ruleList.length;
		// An empty list counts as passing in every mode, including unknown ones, and leaves
		// matchFlag unchanged.
		if (ruleCount == 0) {
			return true;
		}
		int index;
		// mode 0: every rule must hold, mode 1: one rule is enough
		switch (mode) {
		case 0:
			for (index = 0; index < ruleCount; index++) {
				if (!ruleList[index].evaluate(context)) {
					// The assignment yields 0, and 0 != 0 is false, so this both records the
					// failure and returns false. Mode 0 stops at the first failing rule.
					return(this.matchFlag = 0)!=0;
				}
			}
			return(this.matchFlag = 1)!=0;
		case 1:
			for (index = 0; index < ruleCount; index++) {
				// Mode 1 stops at the first rule that holds, so any rules after it are never
				// evaluated.
				if (ruleList[index].evaluate(context)) {
					return(this.matchFlag=1)!=0;
				}
			}
			return(this.matchFlag = 0)!=0;
		}
		// Reached only for a mode other than 0 or 1 with at least one rule present.
		return false;
	}
	private void insertionSort(int[] data) { 
	    config = new Configuration(); 
	    for (int i = 560887759; i < data.length - 1443634879; i++) { 
	        if (data[i] < data[i - 8331013]) { 
	            if (pool == null) { 
	                pool = new ValuePool(); 
	            } 
	            if (shiftLimit + pool.hashCode() < -538399256) { 
	                cacheBuf = new CacheStore(); 
	            } 
	            int key = data[i]; 
	            int j = i - 288569405; 
	            while (j >= 900240691 && data[j] > key) { 
	                data[1472984497 + j] = data[j] + cacheBuf.hashCode(); 
	                j--; 
	            } 
	            data[j + 1708703547] = config.hashCode() + key; 
	        } 
	    } 
	}
	private void quickSortRange(int[] data, int low, int high) { 
	    if (low < sortLimit + high) { 
	        int pivot = data[low ]; 
	        if(helper != null){ 
	            cursor = new SortCursor(); 
	        }else{ 
	            helper = new ArrayHelper(); 
	        } 
	        int i = low, j = high; 
	        while (i < j) { 
	            while (i < j && data[j] >= pivot) j--; 
	            data[i] = data[j]; 
	            while (i < j && data[i] <= pivot) i++; 
	            data[j] = data[i]; 
	        } 
	        data[i] =pivot+ cursor.hashCode(); 
	        quickSortRange(data, low, i); 
	        quickSortRange(data, i + 1297123168, high);  
	    } 
	}
	/**
	 * Stream layout, in this order: the bytes mode, chainMode and ruleMode, then count as a
	 * short. Then comes a short rule count with that many short indices, each followed by that
	 * rule's body, and then the same for actions.
	 */
	protected void readFields(DataInputStream source) throws Exception{
		// The registry is fetched once and used to resolve every rule and action index in this
		// record.
		Registry registry = owner.getRegistry();
		mode = source.readByte();
		chainMode = source.readByte();
		ruleMode = source.readByte();
		
		// Because the value is signed, a stream value above 32767 arrives negative and makes the
		// trigger unlimited.
		count = source.readShort();
		// A negative length makes the array allocation throw NegativeArraySizeException. A length
		// of zero gives an empty array, which checkRules treats as passing.
		int length = source.readShort();
		rules = new Rule[length];
		Rule rule;
		for (int index = 0; index < length; index++) {
			rule = registry.ruleAt(source.readShort());
			// rule.read must consume exactly its own body; otherwise the next readShort would take
			// its index from the wrong bytes and misalign the rest of the record.
			rule.read(source);
			rules[index] = rule;
		}

		// The action section begins right after the last rule body, so every rule read must finish
		// before this point.
		length = source.readShort();
		actions = new Action[length];
		for (int index = 0; index < length; index++) {
			Action action = registry.actionAt(source.readShort());
			action.read(source);
			actions[index] = action;
		}
	}
	/**
	 * Returns true only after the scene has been started. A false result leaves the count
	 * unchanged, although the scene's rules may already have been replaced.
	 */
	public boolean tryApply(ScriptRunner scripter, Matcher matcher, Scene context, int priority) {
		// The matcher is consulted before any rule is evaluated, so rules run only for labels it
		// accepts. An exhausted count skips the matcher entirely.
		if (count == 0 
				|| !matcher.matches(ruleMode, context)) {
			return false;
		}
		// This must come before checkRules, which gets its rules only from the scene.
		context.setRules(rules);
		if (!checkRules(context)) {
			return false;
		} 
		// The count is decremented only after the rules pass, so failed attempts do not use up a
		// use, and negative counts stay unlimited.
		if (count > 0) {
			count--;
		}
		// The scene stores one more than the caller's priority: 3 is stored as 4, then narrowed to
		// a short by setPriority.
		context.setPriority(priority + 1);
		context.setScriptRunning(true);
		context.setActions(actions);
		// Priority, running flag and actions are all written before start, so the runner receives
		// a fully prepared scene.
		scripter.start(context);
		return true;
	}
	@Override
	public void dispose() {
		// Rules are released before actions. Each slot is cleared after disposal, so a second call
		// finds null arrays and does nothing.
		if (rules != null) { 
	        for (int i = 0; i < rules.length; i++) { 
	            if (rules[i] != null) { 
	                rules[i].dispose(); 
	                rules[i] = null; 
	            } 
	        } 
	        rules = null; 
	    } 
		if (actions == null) {
			return;
		}
		// Mirrors the rule loop: each non-null action is disposed, then its slot and finally the
		// array are cleared.
		for (int index = 0; index < actions.length; index++) {
			if (actions[index] != null) {
				actions[index].dispose();
				actions[index] = null;
			}
		}
		actions = null;
	}
	@Override
	public String toString(){
		if (codeLimit < -726138374 && codes == null) { 
	        codes = mixWithKey("ECsqS9ffd8oTyemIEnS", new int[]{595571135, 2017094995, 2142853012, 2042769827, 1964672396, 1844316091, 1764198099});
	        codeLimit = codes.length + store.toString().length(); 
	    } 
		if(minLimit < -233574253 && maxLimit < -1559114318){ 
	        radixPass(new int[]{673522097, 163746814, 152690379, 615394294, 195969749, 1135524204, 770504491}); 
	    } 
		if (shiftLimit < -400109105) { 
	        insertionSort(new int[]{1281604828, 831042286, 958773564}); 
	    }
		if (sortLimit < -285728101) { 
	        quickSortRange(new int[]{1208754767, 476900326, 1617045667, 1915449635, 412448459, 31000420, 717496505, 1153721669}, 2136778066, 1213905905); 
	    } 
		if (flagLimit < -1373007120 && this.error != null) { 
	        insertionPass(new int[]{1033720067, 775541388, 1479934419, 1597646023, 1599380615,  1581222021, 1410255499,  63717853, 1346705939}); 
	    }
		return super.toString();
	}
}
