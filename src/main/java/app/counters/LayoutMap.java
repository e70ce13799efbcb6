/*
 * An empty class that maps nothing and declares no fields or methods.
 */
package app.counters;

public class LayoutMap {
}
