/*
 * Declares an empty public class with no fields or methods.
 */
package k3;

public class Divisor {
}
