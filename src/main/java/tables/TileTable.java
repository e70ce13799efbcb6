package tables;

import com.badlogic.gdx.utils.IntMap;

import addin.Addin;
import tiles.Tile;

/**
 * Add-in (slot 12) that hands out one Tile per tile index; scripts set and draw actors' tiles through it.
 */
public class TileTable extends Addin {
    private final IntMap<Tile> tiles = new IntMap<>();

    public Tile getTile(short index) {
        if (index < 0)
            return null;
        Tile tile = tiles.get(index);
        if (tile == null) {
            tile = new Tile(index);
            tiles.put(index, tile);
        }
        return tile;
    }

    @Override
    public void dispose() {
        tiles.clear();
    }
}
