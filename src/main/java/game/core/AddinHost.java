/*
 * An empty class in game.core, with no fields, methods or state.
 */
package game.core;

public class AddinHost {
}
