/*
 * Declares no members; instances carry no data of their own.
 */
package app.sorting;

public class SortStats {
}
