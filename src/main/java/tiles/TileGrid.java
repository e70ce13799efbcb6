/*
 * An empty public class with no fields, constructors or methods.
 */
package tiles;

public class TileGrid {
}
