/*
 * An empty class with no members, so its instances hold no state.
 */
package app.sorting;

public class ArrayHelper {
}
