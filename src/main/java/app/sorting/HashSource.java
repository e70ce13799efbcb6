/*
 * An empty class with no fields, methods or explicit constructors.
 */
package app.sorting;

public class HashSource {
}
