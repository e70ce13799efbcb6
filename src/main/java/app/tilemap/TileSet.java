package app.tilemap;

public class TileSet {
}
