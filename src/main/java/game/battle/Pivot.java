/*
 * An empty class in game.battle, with no fields, methods or state.
 */
package game.battle;

public class Pivot {
}
