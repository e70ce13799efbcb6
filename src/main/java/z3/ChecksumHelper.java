/*
 * An empty public class with no fields, constructors or methods.
 */
package z3;

public class ChecksumHelper {
}
