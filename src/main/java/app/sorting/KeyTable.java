/*
 * An empty class with no fields, so instances hold no data.
 */
package app.sorting;

public class KeyTable {
}
