/*
 * An empty public class with no fields, constructors or methods.
 */
package stats;

public class Counter {
}
