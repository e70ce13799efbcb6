/*
 * Holds nothing and does nothing; it has only the implicit no-argument constructor.
 */
package app.model;

public class ModelProbe {
}
