/*
 * An empty class that builds nothing and declares no methods.
 */
package app.engine;

public class ValueBuilder {
}
