package app.tilemap;

import java.io.DataInputStream;

/** A tile animation: a tile set, the tile ids of its frames and the frames each one lasts. */
public class Animation {
    private TileSet[] tileSets;
    private TileSet tileSet;
    private short[] frames;
    private short period;

    public Animation(TileSet[] tileSets) {
        this.tileSets = tileSets;
    }

    public void read(DataInputStream dis) throws Exception {
        short set = dis.readShort();
        tileSet = tileSets != null && set >= 0 && set < tileSets.length ? tileSets[set] : null;
        frames = new short[dis.readShort()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = dis.readShort();
        }
        period = dis.readShort();
    }

    public void dispose() {
        tileSets = null;
        tileSet = null;
        frames = null;
    }
}
