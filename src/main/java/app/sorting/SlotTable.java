/*
 * Declares no members; instances hold no state.
 */
package app.sorting;

public class SlotTable {
}
