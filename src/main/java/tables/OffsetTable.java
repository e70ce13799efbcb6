/*
 * An empty public class with no fields, constructors or methods.
 */
package tables;

public class OffsetTable {
}
