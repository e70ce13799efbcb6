/*
 * Declares no members, so each instance holds no state.
 */
package app.sorting;

public class TextHelper {
}
