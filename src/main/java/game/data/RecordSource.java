/*
 * Lookup contract that returns a BaseRecord or a RecordGroup for an int id, alongside the
 * PromoContract lifecycle.
 */
package game.data;

import lifecycle.PromoContract;

public interface RecordSource extends PromoContract {

	public BaseRecord getEntry(int id);
	
	public RecordGroup getGroup(int id);
	
}
