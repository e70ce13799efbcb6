/*
 * An empty class whose instances hold no state of their own.
 */
package app.sorting;

public class Sorter {
}
