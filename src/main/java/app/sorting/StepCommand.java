/*
 * Declares no members; only the implicit constructor exists.
 */
package app.sorting;

public class StepCommand {
}
