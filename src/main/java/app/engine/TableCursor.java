/*
 * An empty class that tracks no position and declares no methods.
 */
package app.engine;

public class TableCursor {
}
