package app.tilemap;

public class Stage {
}
