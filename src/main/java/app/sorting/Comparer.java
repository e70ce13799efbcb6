/*
 * An empty class: no state, no methods, only the implicit constructor.
 */
package app.sorting;

public class Comparer {
}
