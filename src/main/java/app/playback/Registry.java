/*
 * Maps the short indices found in a trigger stream to Rule and Action objects, and inherits
 * dispose from PromoContract.
 */
package app.playback;

import lifecycle.PromoContract;

public interface Registry extends PromoContract {
	Rule ruleAt(int index);
	Action actionAt(int index);
	
}
