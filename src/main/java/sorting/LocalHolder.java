/*
 * An empty public class with no fields, constructors or methods.
 */
package sorting;

public class LocalHolder {
}
