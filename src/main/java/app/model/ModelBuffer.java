/*
 * An empty class with no state and only the implicit no-argument constructor.
 */
package app.model;

public class ModelBuffer {
}
