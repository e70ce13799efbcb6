/*
 * An empty class, separate from other CounterHelper classes, declaring no members.
 */
package app.counters;

public class CounterHelper {
}
