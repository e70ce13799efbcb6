package app.tilemap;

import java.io.DataInputStream;

import tiles.TileSource;

/** One record per tile source of a map: the source index and how many tiles it holds. */
public class TileSet {
    private TileSource[] sources;
    private TileSource source;
    private short tileCount;

    public TileSet(TileSource[] sources) {
        this.sources = sources;
    }

    public void read(DataInputStream dis) throws Exception {
        short index = dis.readShort();
        tileCount = dis.readShort();
        source = sources != null && index >= 0 && index < sources.length ? sources[index] : null;
    }

    public void dispose() {
        sources = null;
        source = null;
    }
}
