package tiles;

public class TileSource {
}
