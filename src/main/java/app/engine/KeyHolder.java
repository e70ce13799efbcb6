/*
 * An empty class that holds no keys and declares no methods.
 */
package app.engine;

public class KeyHolder {
}
