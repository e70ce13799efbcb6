/*
 * Owns one libGDX Texture for the canvas to draw; dispose releases it once and nulls the field, so
 * getTexture then returns null.
 */
package graphics;

import com.badlogic.gdx.graphics.Texture;

import lifecycle.PromoContract;

/**
 * A texture the canvas can draw; dispose releases it.
 */
public class ResourceHandle implements PromoContract {
    private Texture texture;

    public ResourceHandle(Texture texture) {
        this.texture = texture;
    }

    public Texture getTexture() {
        return texture;
    }

    @Override
    public void dispose() {
        if (texture != null) {
            texture.dispose();
            texture = null;
        }
    }
}
