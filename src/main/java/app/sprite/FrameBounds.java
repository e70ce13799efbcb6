package app.sprite;

public class FrameBounds {
}
