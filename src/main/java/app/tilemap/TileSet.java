package app.tilemap;

import java.io.DataInputStream;

import tiles.TileSource;

/** One record per tile source of a map: the source index and how many tiles it holds; nothing reads them. */
public class TileSet {
    public TileSet(TileSource[] sources) {
    }

    public void read(DataInputStream dis) throws Exception {
        dis.readShort();
        dis.readShort();
    }

    public void dispose() {
    }
}
