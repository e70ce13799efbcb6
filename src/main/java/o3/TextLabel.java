/*
 * Declares no fields or methods, so it holds no state and does nothing.
 */
package o3;

public class TextLabel {
}
