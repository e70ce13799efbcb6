/*
 * An empty class; SpriteBase's constructor takes an instance but keeps nothing from it.
 */
package app.sprite;

public class SpriteConfig {
}
