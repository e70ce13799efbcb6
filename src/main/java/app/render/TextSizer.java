/*
 * An empty class with no fields or methods, only the implicit constructor.
 */
package app.render;

public class TextSizer {
}
