/*
 * An empty class with no members, so each instance holds no state.
 */
package app.pool;

public class ObjectPool {
}
