/*
 * Declares nothing, so it has only the implicit no-argument constructor.
 */
package app.sorting;

public class DataHolder {
}
