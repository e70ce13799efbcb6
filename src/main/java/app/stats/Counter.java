/*
 * An empty class with no fields, so instances hold no count or other state.
 */
package app.stats;

public class Counter {
}
