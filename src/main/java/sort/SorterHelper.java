/*
 * An empty public class with no fields, constructors or methods.
 */
package sort;

public class SorterHelper {
}
