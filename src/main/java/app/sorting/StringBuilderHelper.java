/*
 * An empty class: no state, no operations, only Object's methods.
 */
package app.sorting;

public class StringBuilderHelper {
}
