/*
 * Holds no state and declares no methods of its own.
 */
package app.sorting;

public class CacheStore {
}
