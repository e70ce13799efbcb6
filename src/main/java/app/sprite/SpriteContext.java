/*
 * An empty class; SpriteSet.read hands it to each AnimatedSprite it reads, and Loader passes null
 * for it.
 */
package app.sprite;

public class SpriteContext {
}
