package tiles;

public class Tile {
}
