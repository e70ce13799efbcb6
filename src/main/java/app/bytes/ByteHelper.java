/*
 * An empty class that declares no members and no byte logic.
 */
package app.bytes;

public class ByteHelper {
}
