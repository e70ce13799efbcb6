package app.sprite;

public class BaseSprite {
}
