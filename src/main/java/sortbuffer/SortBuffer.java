/*
 * An empty public class with no fields, constructors or methods.
 */
package sortbuffer;

public class SortBuffer {
}
