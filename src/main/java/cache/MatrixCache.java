/*
 * Declares an empty public class, with no fields, methods or explicit constructor.
 */
package cache;

public class MatrixCache {
}
