/*
 * An empty class, separate from app.buffer.BufferHelper, declaring no members.
 */
package app.buffers;

public class BufferHelper {
}
