/*
 * An empty class with no fields or methods, so it holds no state.
 */
package order;

public class Sorter {
}
