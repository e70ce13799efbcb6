/*
 * An empty public class with no fields, constructors or methods.
 */
package x1;

public class KeyHolder {
}
