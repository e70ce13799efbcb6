/*
 * An empty class that keeps no sizes and declares no methods.
 */
package app.counters;

public class SizeCounter {
}
