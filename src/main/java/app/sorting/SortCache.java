/*
 * Holds nothing; only the implicit constructor and Object's methods exist.
 */
package app.sorting;

public class SortCache {
}
