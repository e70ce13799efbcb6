/*
 * Declares no members; instances carry no state.
 */
package app.sorting;

public class ExtraHelper {
}
