/*
 * An empty class declaring no fields or methods.
 */
package app.sorting;

public class IndexKey {
}
