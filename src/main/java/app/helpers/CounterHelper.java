/*
 * An empty class, separate from other CounterHelper classes, declaring no members.
 */
package app.helpers;

public class CounterHelper {
}
