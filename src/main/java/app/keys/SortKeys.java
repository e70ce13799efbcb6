/*
 * An empty class that holds no sort keys or methods.
 */
package app.keys;

public class SortKeys {
}
