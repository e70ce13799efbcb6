/*
 * An empty class, separate from app.state.SortState; the package in an import decides which is
 * meant.
 */
package app.sorting;

public class SortState {
}
