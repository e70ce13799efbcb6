package app.sprite;

public class SpriteBase {
}
