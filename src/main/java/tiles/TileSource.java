package tiles;

import graphics.Canvas2;

/** A tile image source: draws one tile of its image. */
public interface TileSource {
    void drawTile(Canvas2 g, short tileId, int x, int y, int frame, short animId, float scaleX, float scaleY,
            float rotation, float originX, float originY, byte flags);
}
