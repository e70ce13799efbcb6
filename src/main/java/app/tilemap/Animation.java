package app.tilemap;

import java.io.DataInputStream;

/** A tile animation record of a map: a tile set, the tile ids of its frames and the frames each one lasts; nothing reads them. */
public class Animation {
    public Animation(TileSet[] tileSets) {
    }

    public void read(DataInputStream dis) throws Exception {
        dis.readShort();
        int frames = dis.readShort();
        for (int i = 0; i < frames; i++) {
            dis.readShort();
        }
        dis.readShort();
    }

    public void dispose() {
    }
}
