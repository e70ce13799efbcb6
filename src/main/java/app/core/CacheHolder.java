/*
 * An empty class that holds no cache and declares no methods.
 */
package app.core;

public class CacheHolder {
}
