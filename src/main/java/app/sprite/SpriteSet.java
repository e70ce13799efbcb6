package app.sprite;

import java.io.DataInputStream;

/**
 * The sprites of one sprite record, and their owner. Stream layout: short count, then count
 * AnimatedSprite records.
 */
public class SpriteSet extends SpriteOwner {
    private AnimatedSprite[] sprites = new AnimatedSprite[0];

    public AnimatedSprite[] getSprites() {
        return sprites;
    }

    public SpriteSet read(DataInputStream in, SpriteContext context) throws Exception {
        AnimatedSprite[] read = new AnimatedSprite[in.readShort()];
        for (int i = 0; i < read.length; i++) {
            read[i] = new AnimatedSprite(this).readFrom(in, context);
        }
        sprites = read;
        return this;
    }

    public void dispose() {
        for (AnimatedSprite sprite : sprites) {
            sprite.dispose();
        }
        sprites = new AnimatedSprite[0];
    }
}
