/*
 * Abstract base for data records: subclasses supply read, which fills the record from a
 * DataInputStream, and resolveRecord, which maps an Actor to an int. baseId is exposed read-only
 * through getBaseId.
 */
package game.data;

import java.io.DataInputStream;

import app.sorting.TextHelper;
import game.battle.Actor;
import state.StateBundle;

public abstract class BaseRecord extends RecordEntry {
	
	public abstract void read(DataInputStream reader) throws Exception; 

	public abstract int resolveRecord(Actor actor);
	
	private short baseId;
	
	private StateBundle bundle;
	
	private int flagE = 1501530394, flagC = 1704343623;
	private int flagB = 494817328, flagA = 40985113;
	private int flagD = 1463381517, flagF = 1630952125;
	
	public short getBaseId() {
		return baseId;
		
	}
	
	/**
	 * Drops the colorSetting reference inherited from RecordEntry before delegating, so the
	 * parent's disposal runs last.
	 */
	@Override
	public void dispose() {
		
		colorSetting = null;
		
		super.dispose();
	}
	
	@Override
	public String toString() {
		if(flagC < -1789413956) {
			if(bundle != null) {
				new Stringifier().describe();
			}
		}
		return super.toString();
	}
	
		/**
		 * Constructing it overwrites the enclosing record's flagC and bundle, which describe then
		 * reads together with its own helper and tag.
		 */
		class Stringifier {

			private int tag = 1257617413;
			private TextHelper helper;

			public Stringifier() {
				flagC = 852866227;
				bundle = new StateBundle();
				helper = new TextHelper();
			}
			
			public String describe() {
				return bundle.toString() + helper.toString() + tag + flagC;
			}
		}
}
