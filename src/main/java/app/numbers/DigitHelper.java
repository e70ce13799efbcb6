/*
 * An empty class: it has no fields or methods, only the implicit no-argument constructor.
 */
package app.numbers;

public class DigitHelper {
}
