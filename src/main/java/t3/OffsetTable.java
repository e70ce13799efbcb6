/*
 * An empty public class with no fields, constructors or methods.
 */
package t3;

public class OffsetTable {
}
