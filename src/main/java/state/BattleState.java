/*
 * A SceneContext state keeping its empty enter, leave, update and paint.
 */
package state;

public class BattleState extends SceneContext {
}
