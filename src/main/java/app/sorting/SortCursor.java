/*
 * No fields or methods; instances have only the behaviour inherited from Object.
 */
package app.sorting;

public class SortCursor {
}
