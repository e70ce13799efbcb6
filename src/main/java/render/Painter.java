/*
 * An empty class with no fields or methods, so it holds no state.
 */
package render;

public class Painter {
}
