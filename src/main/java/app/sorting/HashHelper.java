/*
 * Declares no members, so each instance holds no state of its own.
 */
package app.sorting;

public class HashHelper {
}
