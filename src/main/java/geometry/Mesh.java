/*
 * An empty class in geometry, with no fields, methods or state.
 */
package geometry;

public class Mesh {
}
