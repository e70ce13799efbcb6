/*
 * An empty public class with no fields, constructors or methods.
 */
package search;

public class SearchHelper {
}
