/*
 * An empty class with nothing beyond the implicit no-argument constructor.
 */
package app.sorting;

public class ByteBufferHelper {
}
