/*
 * An empty class that caches no keys and declares no methods.
 */
package app.model;

public class KeyCache {
}
