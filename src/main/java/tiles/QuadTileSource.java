package tiles;

import graphics.Canvas2;

/** Draws each tile as a plain quad of the map's tile size: the tile source when no tile images are registered. */
public class QuadTileSource implements TileSource {
    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void drawTile(Canvas2 g, short tileId, int x, int y, int frame, short animId, float scaleX, float scaleY,
            float rotation, float originX, float originY, byte flags) {
        g.drawQuad(x, y, width, height);
    }
}
