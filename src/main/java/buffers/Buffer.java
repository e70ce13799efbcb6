/*
 * Declares an empty public class, with no fields, methods or explicit constructor.
 */
package buffers;

public class Buffer {
}
