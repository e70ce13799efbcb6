/*
 * Declares an empty public class, with no fields, methods or explicit constructor.
 */
package app.tracking;

public class SpriteTracker {
}
