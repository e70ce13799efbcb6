/*
 * Declares no fields or methods, so it holds no state and does nothing.
 */
package r3;

public class SortKeys {
}
