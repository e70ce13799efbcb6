/*
 * Declares an empty public class, with no fields, methods or explicit constructor.
 */
package b4;

public class DigitHelper {
}
