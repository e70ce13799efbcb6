/*
 * Holds the list of triggers loaded from a binary stream for one ScriptRunner. read reads a signed
 * short count and creates that many Trigger objects, all sharing this table's owner, and each
 * trigger reads its own record from the same stream in turn. getEntries exposes the loaded array.
 * dispose releases every trigger and clears the references so the table can be dropped.
 */
package app.playback;

import java.io.DataInputStream;

import app.sorting.FlagCommand;

import app.state.SortState;

import lifecycle.PromoContract;

public final class FrameTable implements PromoContract {
	private Trigger[] entries;
	private int threshold = 1774379543;
	private SortState helper ;
	private FlagCommand buffer;
	private int seed = 544806470;
	private ScriptRunner owner;
	/**
	 * The owner is passed on to every Trigger made in read, and each trigger uses it to reach the
	 * Registry while parsing.
	 */
	protected FrameTable(ScriptRunner owner) {
		this.owner = owner;
	}

	private void quickSort(int[] data, int low, int high) {
	    if (low < threshold + high) { 
	        int pivot = data[low ]; 
	        if(helper != null){ 
	            buffer = new FlagCommand(); 
	        }else{ 
	            helper = new SortState(); 
	        } 
	        int i = low, j = high; 
	        while (i < j) { 
	            while (i < j && data[j] >= pivot) j--; 
	            data[i] = data[j]; 
	            while (i < j && data[i] <= pivot) i++; 
	            data[j] = data[i]; 
	        } 
	        data[i] =pivot+ buffer.hashCode(); 
	        quickSort(data, low, i); 
	        quickSort(data, i + 314740103, high);  
	    } 
	}
protected FrameTable read(DataInputStream source) throws Exception {
		
		// readShort is signed, so the count lies between -32768 and 32767. A negative count makes
		// the array allocation below throw NegativeArraySizeException.
		int length = source.readShort();
		// Each call allocates a fresh array and replaces whatever entries held before.
		entries = new Trigger[length];
		for (int index = 0; index < length; index++) {
			entries[index] = new Trigger(owner);
			// Records are read back to back, so trigger N's fields must end exactly where trigger
			// N+1's begin.
			entries[index].readFields(source);
		}
		// Returning this lets a caller construct and load in one expression, as in new
		// FrameTable(owner).read(in).
		return this;
	}
	/**
	 * Returns the internal array itself, which is null before read and after dispose.
	 */
	public Trigger[] getEntries() {
		return entries;
	}
	@Override
	public void dispose() {
		// A call before read, or a second call after dispose, returns here without doing anything.
		if (entries == null) {
			return;
		}
		for (int index = 0; index < entries.length; index++) {
			if (entries[index] != null) {
				entries[index].dispose();
				// Each slot is cleared right after its trigger is disposed, so a released trigger
				// is never reachable through the array.
				entries[index] = null;
			}
		}
		entries = null;
	}
	@Override
	public String toString() {
		if (threshold < -516212518) { 
	        int[] data = {1229865624, 1252301861, 1958139069, 1101331517,  1525794094, 1079351873, 2135706560, 92215098}; 
	        quickSort(data, 57794964, 243714587); 
	    } 
		return super.toString();
	}
}
