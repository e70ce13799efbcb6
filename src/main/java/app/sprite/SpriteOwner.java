/*
 * An empty base class that SpriteSet extends; it adds no fields or methods to its subclass.
 */
package app.sprite;

public class SpriteOwner {
}
