/*
 * Declares an empty public class with no fields or methods.
 */
package lookup;

public class SortKeys {
}
