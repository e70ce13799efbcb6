/*
 * An empty class declaring no fields, methods or explicit constructors.
 */
package app.sorting;

public class TextStore {
}
