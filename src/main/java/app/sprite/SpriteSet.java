package app.sprite;

public class SpriteSet {
}
