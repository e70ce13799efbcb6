/*
 * An empty class declaring no state and no operations.
 */
package app.sorting;

public class SortCommand {
}
