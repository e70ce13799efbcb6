/*
 * Holds nothing; it declares no fields or methods.
 */
package app.sorting;

public class StringHelper {
}
