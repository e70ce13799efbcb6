/*
 * An empty public class with no fields, constructors or methods.
 */
package text;

public class StringHolder {
}
