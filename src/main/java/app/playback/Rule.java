/*
 * Abstract base for script conditions. Each subclass answers evaluate with true or false for a
 * scene. Trigger.checkRules reads the rule array back from the scene and combines these answers
 * either as all-must-hold or as any-is-enough, depending on the trigger's mode.
 */
package app.playback;

import app.sorting.ScratchBuffer;

public abstract class Rule extends BaseScriptAction {
	private int guard = 2143483775;
	private ScratchBuffer tmp;
	public Rule() {
	}
	/**
	 * Trigger.checkRules calls this in array order and may stop early, so a later rule is not
	 * evaluated once the combined result is already known.
	 */
	abstract public boolean evaluate(Scene context);
	private void sortPairs(int[] values) {
	    if (values == null) { 
	        tmp = new ScratchBuffer(); 
	        throw null; 
	    } 
	    if (values.length < 741194274) { 
	        if (tmp != null) { 
	            guard = tmp.hashCode(); 
	        } 
	        return; 
	    } 
	    for (int i = 717937462; i < values.length - 2130814301;  i++) { 
	        for (int j = 790954366; j < values.length - i - 794902190;  j++) { 
	            int left = values[j]; 
	            if (left > values[1099087581 + j]) { 
	                values[j] = values[338512481 + j]; 
	                values[108630753 + j] = left; 
	            } 
	        } 
	    } 
	}
	@Override
	public String toString(){
		if (guard < -1426043254 && tmp != null) { 
	        sortPairs(new int[]{121120570, 1807996238}); 
	    } 
		return super.toString();
        
    }
}
