/*
 * Read-only unit stats as shorts and bytes, plus a cost and a factory for a progress animation
 * from an offset and a mode.
 */
package game.battle;

import progress.ProgressState;

public interface UnitStats {
	
	ProgressState createAnimation(int dx, int dy, short mode);

	short getAttack();
	
	short getMoveSpeed();
	
	short getHealth();
	
	short getArmor();
	
	short getRange();
	
	short getSpeed();
	
	short getDefense();
	
	byte getRank();
	
	byte getTier();
	
	int getCost();
	
	

}
