/*
 * An empty public class with no fields, constructors or methods.
 */
package tally;

public class CounterHelper {
}
