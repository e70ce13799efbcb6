/*
 * An empty class, separate from app.core.Cache, that declares no members.
 */
package app.cache;

public class Cache {
}
