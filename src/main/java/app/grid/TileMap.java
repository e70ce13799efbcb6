/*
 * An empty class that holds no tiles and declares no methods.
 */
package app.grid;

public class TileMap {
}
