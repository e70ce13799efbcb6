package app.tilemap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import graphics.AssetLoader;
import tiles.QuadTileSource;
import tiles.TileSource;

/**
 * The tile-map loader: reads a stage's map from its asset and keeps it, so that returning to a
 * stage finds the same map until clear. Its tile sources are the ones it is built with, then every
 * TileSource another add-in registers, in that order; with none, tiles are drawn as plain quads.
 */
public class Stage extends addin.Addin {
    /** An add-in in a free slot (DefaultAddinLoader); it registers itself so MapScene receives it. */
    @Override
    public void attach(game.core.GameManager manager) {
        register(this);
    }

    private final List<TileSource> sources = new ArrayList<>();
    private final Map<Integer, TileMap> maps = new HashMap<>();

    public Stage(TileSource... sources) {
        this.sources.addAll(Arrays.asList(sources));
    }

    @Override
    public void attachObject(events.AdEventSource source, Object obj) {
        if (obj instanceof TileSource) {
            sources.add((TileSource) obj);
        }
    }

    /** The stage's map; with keep set it is kept for later loads of the stage. */
    public TileMap load(int stage, boolean keep) throws Exception {
        TileMap map = maps.get(stage);
        if (map == null) {
            QuadTileSource quads = sources.isEmpty() ? new QuadTileSource() : null;
            TileSource[] tileSources = quads != null ? new TileSource[] { quads } : sources.toArray(new TileSource[0]);
            map = new TileMap(tileSources).load(AssetLoader.appendMapPath(new StringBuilder(), stage).toString());
            if (quads != null) {
                quads.setSize(map.getTileWidth(), map.getTileHeight());
            }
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
        sources.clear();
    }
}
