/*
 * An empty class, separate from app.sorting.SortState; imports decide which one a simple name
 * means.
 */
package app.state;

public class SortState {
}
