package tiles;

/**
 * A handle on one entry of the tile table, by its index.
 */
public class Tile {
    private final short index;

    public Tile(short index) {
        this.index = index;
    }

    public short getIndex() {
        return index;
    }
}
