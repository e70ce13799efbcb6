/*
 * Declares no members, so it has only the implicit constructor.
 */
package app.sorting;

public class Probe {
}
