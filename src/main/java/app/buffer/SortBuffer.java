/*
 * An empty class that holds no state and declares no methods.
 */
package app.buffer;

public class SortBuffer {
}
