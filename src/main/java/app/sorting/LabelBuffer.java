/*
 * An empty class whose instances carry no state of their own.
 */
package app.sorting;

public class LabelBuffer {
}
