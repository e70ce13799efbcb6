/*
 * Declares no members, so each instance carries no state.
 */
package app.sorting;

public class SortHolder {
}
