/*
 * Declares nothing beyond the implicit constructor Java supplies.
 */
package app.sorting;

public class ValuePool {
}
