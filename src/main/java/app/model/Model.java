/*
 * An empty class with no fields or methods, so it has only Java's implicit no-argument
 * constructor.
 */
package app.model;

public class Model {
}
