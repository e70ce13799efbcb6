/*
 * An empty class that caches nothing and declares no methods.
 */
package app.local;

public class LocalCache {
}
