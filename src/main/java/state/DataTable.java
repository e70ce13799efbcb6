/*
 * An empty public class with no fields, constructors or methods.
 */
package state;

public class DataTable {
}
