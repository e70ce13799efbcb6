package q2;

import java.io.DataInputStream;
import java.io.IOException;

import graphics.Canvas2;

/**
 * One image piece of a sprite: the image key, its offset and size from the sprite's origin, and
 * its flip flags. Stream layout: short key, short x, short y, short width, short height,
 * byte flip. setValue replaces the key (a sprite effect remaps keys through it).
 */
public class SubFrame {
    private short key;
    private short x;
    private short y;
    private short width;
    private short height;
    private byte flip;

    public static SubFrame read(DataInputStream in) throws IOException {
        SubFrame frame = new SubFrame();
        frame.key = in.readShort();
        frame.x = in.readShort();
        frame.y = in.readShort();
        frame.width = in.readShort();
        frame.height = in.readShort();
        frame.flip = in.readByte();
        return frame;
    }

    public short getKey() {
        return key;
    }

    public void setValue(short key) {
        this.key = key;
    }

    /** mode -1 keeps this piece's own flip flags; any other value replaces them. */
    public void draw(Canvas2 canvas, int x, int y, boolean bilinear, float scaleX, float scaleY, byte mode) {
        canvas.drawImageFlipped(key, x + Math.round(this.x * scaleX), y + Math.round(this.y * scaleY),
                Math.round(width * scaleX), Math.round(height * scaleY), mode == -1 ? flip : mode, bilinear);
    }

    /**
     * As draw, with the scaled offset turned by rotation degrees around (pivotX, pivotY), relative
     * to the sprite's origin.
     */
    public void drawTransformed(Canvas2 canvas, int x, int y, boolean bilinear, float scaleX, float scaleY,
            float pivotX, float pivotY, float rotation, byte mode) {
        float ox = this.x * scaleX - pivotX;
        float oy = this.y * scaleY - pivotY;
        double rad = Math.toRadians(rotation);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        int dx = Math.round(pivotX + ox * cos - oy * sin);
        int dy = Math.round(pivotY + ox * sin + oy * cos);
        canvas.drawImageFlipped(key, x + dx, y + dy, Math.round(width * scaleX), Math.round(height * scaleY),
                mode == -1 ? flip : mode, bilinear);
    }
}
