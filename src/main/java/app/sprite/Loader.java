package app.sprite;

public class Loader {
}
