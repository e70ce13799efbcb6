/*
 * Holds no fields; only Object's methods are available on it.
 */
package app.sorting;

public class SortRegistry {
}
