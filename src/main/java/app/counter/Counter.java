/*
 * An empty class that holds no count and declares no methods.
 */
package app.counter;

public class Counter {
}
