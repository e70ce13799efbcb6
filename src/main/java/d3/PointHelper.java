/*
 * Declares an empty public class, with no fields, methods or explicit constructor.
 */
package d3;

public class PointHelper {
}
