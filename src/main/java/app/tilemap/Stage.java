package app.tilemap;

import java.util.HashMap;
import java.util.Map;

import graphics.AssetLoader;
import tiles.QuadTileSource;
import tiles.TileSource;

/**
 * The tile-map loader: reads a stage's map from its asset and keeps it, so that returning to a
 * stage finds the same map until clear. Tiles are drawn as rectangles of the map's tile size,
 * filled in each tile id's colour.
 */
public class Stage extends addin.Addin {
    /** An add-in in a free slot (DefaultAddinLoader); it registers itself so MapScene receives it. */
    @Override
    public void attach(game.core.GameManager manager) {
        register(this);
    }

    private final Map<Integer, TileMap> maps = new HashMap<>();

    /** The stage's map; with keep set it is kept for later loads of the stage. */
    public TileMap load(int stage, boolean keep) throws Exception {
        TileMap map = maps.get(stage);
        if (map == null) {
            QuadTileSource quads = new QuadTileSource();
            map = new TileMap(new TileSource[] { quads }).load(AssetLoader.appendMapPath(new StringBuilder(), stage).toString());
            quads.setSize(map.getTileWidth(), map.getTileHeight());
            if (keep) {
                maps.put(stage, map);
            }
        }
        return map;
    }

    public void clear() {
        for (TileMap map : maps.values()) {
            map.dispose();
        }
        maps.clear();
    }

    @Override
    public void dispose() {
        clear();
    }
}
