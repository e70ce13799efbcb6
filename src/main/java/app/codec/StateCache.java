/*
 * An empty class that holds no cached state and declares no methods.
 */
package app.codec;

public class StateCache {
}
