/*
 * Declares an empty public class with no fields or methods.
 */
package l2;

public class BufferHelper {
}
