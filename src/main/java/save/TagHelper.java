/*
 * Declares no fields or methods, so it holds no state and does nothing.
 */
package save;

public class TagHelper {
}
