/*
 * An empty class that declares no members, so it adds no behaviour.
 */
package app.buffer;

public class BufferHelper {
}
