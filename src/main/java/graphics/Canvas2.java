/*
 * Declares the calls a drawing surface offers: shape, image, texture and text drawing; setters for
 * colours, alpha, offset and shader; and getters for render size, virtual size, texture limits and
 * other render state. Colours are passed as single packed int values rather than separate
 * channels. Because it extends PromoContract, an implementer must also meet that contract.
 */
package graphics;

import lifecycle.PromoContract;

public interface Canvas2 extends PromoContract {
    void begin();

    void drawCircle(int cx, int cy, int radius, int startAngle, int endAngle);

    void drawEllipse(int x, int y, int width, int height);

    void drawFilledRect(int x, int y, int width, int height);

    void drawImageFlipped(int textureID, int x, int y, int width, int height, int flipFlags, boolean bilinear);

    void drawImageNamed(String name, int textureID, int x, int y);

    void drawPolygon(int x, int y, int width, int height);

    void drawQuad(int x, int y, int width, int height);

    void drawStringAt(String text, int x, int y, int width, int height);

    void drawStringClipped(String text, int x, int y, int width, int height, int padding);

    void drawStringWrapped(String text, int x, int y, int width, int height, int padding);

    void drawTextLayout(String text, int x, int y, int width, int height, int alignment, int padding);

    void draw(Sprite drawable);

    void end();

    void fillCircle(int cx, int cy, int radius, int segments);

    void setClearColor(int packedColorRGBA);

    void setAlpha(int alpha);

    void setFillColor(int packedColorRGBA);

    void setOffset(int dx, int dy);

    void setShader(int shaderProgramID);

    /**
     * The parameters are not grouped by source and then destination, and ints and floats are
     * mixed, so a caller must match this exact order; the flags arrive as a single byte.
     */
    void drawTexture(
            ResourceHandle texture,
            float sx1, float sy1, int tx1, int ty1, int sx0, int sy0,
            int dx0,
            int dy0,
            float dx1,
            float dy1,
            float u,
            float v,
            float rotationRad,
            byte flags
    );

    void flush();

    int getCullMode();

    int getFlags();

    int getFrameRate();

    int getLineWidth();

    int getMaxTextureSize();

    int getPixelFormat();

    int getRenderHeight();

    int getRenderTarget();

    int getRenderWidth();

    int getStencilBits();

    int getTextureCount();

    int getVirtualHeight();

    int getVirtualWidth();
}
