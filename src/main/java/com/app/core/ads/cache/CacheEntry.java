/*
 * Declares an empty public class, with no fields, methods or explicit constructor.
 */
package com.app.core.ads.cache;

public class CacheEntry {
}
