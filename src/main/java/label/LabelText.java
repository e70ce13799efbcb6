/*
 * Declares an empty public class with no fields or methods.
 */
package label;

public class LabelText {
}
