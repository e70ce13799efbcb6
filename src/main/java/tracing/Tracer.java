/*
 * An empty public class with no fields, constructors or methods.
 */
package tracing;

public class Tracer {
}
