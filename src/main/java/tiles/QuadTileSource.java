package tiles;

import com.badlogic.gdx.graphics.Color;

import graphics.Canvas2;

/**
 * Draws each tile as a rectangle of the map's tile size filled in its tile id's colour: the
 * placeholder tile art, as no tile images are shipped.
 */
public class QuadTileSource implements TileSource {
    /** The canvas's own fill colour, white, which later text is drawn in. */
    private static final int TEXT_FILL = 0xFFFFFFFF;

    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A muted colour per tile id, hues a golden angle apart, never the black background. */
    private static int colorOf(short tileId) {
        return Color.rgba8888(new Color(0f, 0f, 0f, 1f).fromHsv((200f + tileId * 137.5f) % 360f, 0.35f, 0.55f));
    }

    @Override
    public void drawTile(Canvas2 g, short tileId, int x, int y, int frame, short animId, float scaleX, float scaleY,
            float rotation, float originX, float originY, byte flags) {
        g.setFillColor(colorOf(tileId));
        g.drawFilledRect(x, y, width, height);
        g.setFillColor(TEXT_FILL);
    }
}
