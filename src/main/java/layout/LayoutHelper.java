/*
 * Declares an empty public class with no fields or methods.
 */
package layout;

public class LayoutHelper {
}
