/*
 * Declares no members; only the implicit no-argument constructor exists.
 */
package app.sorting;

public class MarkerCommand {
}
