/*
 * An empty public class with no fields, constructors or methods.
 */
package tracking;

public class Tracker {
}
