/*
 * Declares no fields or methods; it has only the implicit no-argument constructor.
 */
package app.text;

public class TextBuilder {
}
