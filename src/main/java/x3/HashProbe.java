/*
 * An empty public class with no fields, constructors or methods.
 */
package x3;

public class HashProbe {
}
