/*
 * An empty class: no state and no methods of its own.
 */
package app.sorting;

public class SortReference {
}
