/*
 * An empty class, separate from app.cache.Cache, that declares no members.
 */
package app.core;

public class Cache {
}
