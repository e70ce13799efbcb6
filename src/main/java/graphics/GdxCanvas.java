package graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Canvas2 every frame is drawn with: libGDX SpriteBatch and ShapeRenderer over a y-down
 * camera of the game's size (origin top left). Colours are packed RGBA8888. It also keeps a
 * short text line per drawing call; getLastFrame() lists those of the last finished frame.
 * Images are the ImageTable's files, made into textures on first use; flip bits: 1 x, 2 y. Text
 * uses the first SpriteSheet font once loaded, else libGDX's default font.
 */
public class GdxCanvas implements Canvas2 {
    private final int virtualWidth;
    private final int virtualHeight;
    private final OrthographicCamera camera = new OrthographicCamera();
    private SpriteBatch batch;
    private ShapeRenderer shapes;
    private BitmapFont font;
    private final Map<Integer, Texture> textures = new HashMap<>();
    private final Matrix4 textTransform = new Matrix4();
    private final Matrix4 identity = new Matrix4();
    private final Color clearColor = new Color(0f, 0f, 0f, 1f);
    private final Color fillColor = new Color(1f, 1f, 1f, 1f);
    private float alpha = 1f;
    private int offsetX;
    private int offsetY;
    private int shaderProgram;
    private boolean drawing;
    private List<String> frame = new ArrayList<>();
    private List<String> lastFrame = Collections.emptyList();

    public GdxCanvas(int virtualWidth, int virtualHeight) {
        this.virtualWidth = virtualWidth;
        this.virtualHeight = virtualHeight;
        camera.setToOrtho(true, virtualWidth, virtualHeight);
    }

    /** The calls of the last frame closed by endFrame(), one line each. */
    public List<String> getLastFrame() {
        return lastFrame;
    }

    /** Ends drawing and closes the frame's record; the game view calls it after each frame. */
    public void endFrame() {
        end();
        lastFrame = Collections.unmodifiableList(frame);
        frame = new ArrayList<>();
    }

    private void record(String op, Object... args) {
        StringBuilder sb = new StringBuilder(op);
        for (int i = 0; i < args.length; i++) {
            sb.append(i == 0 ? ' ' : ',').append(args[i]);
        }
        frame.add(sb.toString());
    }

    private SpriteBatch batch() {
        if (shapes != null && shapes.isDrawing()) {
            shapes.end();
        }
        if (batch == null) {
            batch = new SpriteBatch();
            batch.setColor(1f, 1f, 1f, alpha);
        }
        if (!batch.isDrawing()) {
            batch.setProjectionMatrix(camera.combined);
            batch.begin();
            if (shaderProgram != 0) {
                Gdx.gl.glUseProgram(shaderProgram);
            }
        }
        return batch;
    }

    private ShapeRenderer shapes(ShapeRenderer.ShapeType type, Color color) {
        if (batch != null && batch.isDrawing()) {
            batch.end();
        }
        if (shapes == null) {
            shapes = new ShapeRenderer();
        }
        if (shapes.isDrawing() && shapes.getCurrentType() != type) {
            shapes.end();
        }
        if (!shapes.isDrawing()) {
            shapes.setProjectionMatrix(camera.combined);
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shapes.begin(type);
        }
        shapes.setColor(color.r, color.g, color.b, color.a * alpha);
        return shapes;
    }

    private BitmapFont font() {
        if (SpriteSheet.isLoaded()) {
            return ((SpriteSheet) SpriteSheet.getFirst()).getFont();
        }
        if (font == null) {
            font = new BitmapFont(true);
        }
        return font;
    }

    private void text(String text, int x, int y, int width, int align, boolean wrap, boolean clip) {
        BitmapFont f = font();
        SpriteBatch b = batch();
        f.setColor(fillColor.r, fillColor.g, fillColor.b, fillColor.a * alpha);
        if (f.isFlipped()) {
            f.draw(b, text, x + offsetX, y + offsetY, 0, text.length(), width, align, wrap, clip ? "" : null);
            return;
        }
        // A y-up font (SpriteSheet's) on the y-down camera: mirror y around the text's top, so it stands upright.
        b.setTransformMatrix(textTransform.idt().translate(x + offsetX, y + offsetY, 0).scale(1f, -1f, 1f));
        f.draw(b, text, 0, 0, 0, text.length(), width, align, wrap, clip ? "" : null);
        b.setTransformMatrix(identity);
    }

    /** The texture of an image key, made from its ImageTable file on first use. */
    private Texture texture(int id) {
        Texture texture = textures.get(id);
        if (texture == null) {
            String path = ImageTable.getPath(id);
            if (path == null) {
                throw new IllegalArgumentException("image " + id + " is not in the image table");
            }
            texture = new Texture(new TextureData(path, null, null, false));
            textures.put(id, texture);
        }
        return texture;
    }

    @Override
    public void begin() {
        if (drawing) {
            return;
        }
        drawing = true;
        camera.update();
        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        record("begin");
    }

    @Override
    public void end() {
        if (batch != null && batch.isDrawing()) {
            batch.end();
        }
        if (shapes != null && shapes.isDrawing()) {
            shapes.end();
        }
        if (drawing) {
            drawing = false;
            record("end");
        }
    }

    @Override
    public void flush() {
        if (batch != null && batch.isDrawing()) {
            batch.flush();
        }
        if (shapes != null && shapes.isDrawing()) {
            shapes.flush();
        }
        Gdx.gl.glFlush();
    }

    @Override
    public void drawCircle(int cx, int cy, int radius, int startAngle, int endAngle) {
        record("drawCircle", cx, cy, radius, startAngle, endAngle);
        shapes(ShapeRenderer.ShapeType.Line, fillColor).arc(cx + offsetX, cy + offsetY, radius, startAngle, endAngle - startAngle);
    }

    @Override
    public void drawEllipse(int x, int y, int width, int height) {
        record("drawEllipse", x, y, width, height);
        shapes(ShapeRenderer.ShapeType.Line, fillColor).ellipse(x + offsetX, y + offsetY, width, height);
    }

    /** Its line ends with the fill colour, #RRGGBBAA. */
    @Override
    public void drawFilledRect(int x, int y, int width, int height) {
        record("drawFilledRect", x, y, width, height, String.format("#%08x", Color.rgba8888(fillColor)));
        shapes(ShapeRenderer.ShapeType.Filled, fillColor).rect(x + offsetX, y + offsetY, width, height);
    }

    @Override
    public void drawImageFlipped(int textureID, int x, int y, int width, int height, int flipFlags, boolean bilinear) {
        record("drawImageFlipped", textureID, x, y, width, height, flipFlags, bilinear);
        Texture texture = texture(textureID);
        SpriteBatch b = batch();
        Texture.TextureFilter filter = bilinear ? Texture.TextureFilter.Linear : Texture.TextureFilter.Nearest;
        if (texture.getMinFilter() != filter) {
            b.flush();
            texture.setFilter(filter, filter);
        }
        // The image's first row is its top; on the y-down camera that needs the batch's y flip.
        b.draw(texture, x + offsetX, y + offsetY, width, height, 0, 0, texture.getWidth(), texture.getHeight(),
                (flipFlags & 1) != 0, (flipFlags & 2) == 0);
    }

    /** The image file name (an asset path) at its own size; its texture is kept under image key textureID. */
    @Override
    public void drawImageNamed(String name, int textureID, int x, int y) {
        record("drawImageNamed", name, textureID, x, y);
        Texture texture = textures.computeIfAbsent(textureID,
                id -> new Texture(new TextureData(name, null, null, false)));
        batch().draw(texture, x + offsetX, y + offsetY, texture.getWidth(), texture.getHeight(), 0, 0,
                texture.getWidth(), texture.getHeight(), false, true);
    }

    @Override
    public void drawPolygon(int x, int y, int width, int height) {
        record("drawPolygon", x, y, width, height);
        shapes(ShapeRenderer.ShapeType.Line, fillColor).rect(x + offsetX, y + offsetY, width, height);
    }

    /** Fills the rectangle with the clear colour (the background under what follows). */
    @Override
    public void drawQuad(int x, int y, int width, int height) {
        record("drawQuad", x, y, width, height);
        shapes(ShapeRenderer.ShapeType.Filled, clearColor).rect(x + offsetX, y + offsetY, width, height);
    }

    @Override
    public void drawStringAt(String text, int x, int y, int width, int height) {
        record("drawStringAt", text, x, y, width, height);
        text(text, x, y, width, Align.left, false, false);
    }

    @Override
    public void drawStringClipped(String text, int x, int y, int width, int height, int padding) {
        record("drawStringClipped", text, x, y, width, height, padding);
        text(text, x + padding, y + padding, width - 2 * padding, Align.left, false, true);
    }

    @Override
    public void drawStringWrapped(String text, int x, int y, int width, int height, int padding) {
        record("drawStringWrapped", text, x, y, width, height, padding);
        text(text, x + padding, y + padding, width - 2 * padding, Align.left, true, false);
    }

    /** alignment: 0 left, 1 centre, 2 right. */
    @Override
    public void drawTextLayout(String text, int x, int y, int width, int height, int alignment, int padding) {
        record("drawTextLayout", text, x, y, width, height, alignment, padding);
        int align = alignment == 1 ? Align.center : alignment == 2 ? Align.right : Align.left;
        text(text, x + padding, y + padding, width - 2 * padding, align, true, false);
    }

    /** The text the sprite (a SpriteSheet font) last laid out with layoutText, at the offset. */
    @Override
    public void draw(Sprite drawable) {
        SpriteSheet sheet = (SpriteSheet) drawable;
        record("draw", (int) sheet.getLayout().width, (int) sheet.getLayout().height);
        SpriteBatch b = batch();
        // The font is y-up, as in text().
        b.setTransformMatrix(textTransform.idt().translate(offsetX, offsetY, 0).scale(1f, -1f, 1f));
        sheet.getFont().draw(b, sheet.getLayout(), 0, 0);
        b.setTransformMatrix(identity);
    }

    @Override
    public void fillCircle(int cx, int cy, int radius, int segments) {
        record("fillCircle", cx, cy, radius, segments);
        shapes(ShapeRenderer.ShapeType.Filled, fillColor).circle(cx + offsetX, cy + offsetY, radius, Math.max(segments, 3));
    }

    @Override
    public void setClearColor(int packedColorRGBA) {
        Color.rgba8888ToColor(clearColor, packedColorRGBA);
    }

    /** 0..255; a negative value restores full opacity. */
    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha < 0 ? 1f : Math.min(alpha, 255) / 255f;
        if (batch != null) {
            batch.setColor(1f, 1f, 1f, this.alpha);
        }
    }

    @Override
    public void setFillColor(int packedColorRGBA) {
        Color.rgba8888ToColor(fillColor, packedColorRGBA);
    }

    @Override
    public void setOffset(int dx, int dy) {
        offsetX = dx;
        offsetY = dy;
    }

    /** The GL program that image draws use from now on; 0 is the batch's own. */
    @Override
    public void setShader(int shaderProgramID) {
        if (batch != null && batch.isDrawing()) {
            batch.end();
        }
        shaderProgram = shaderProgramID;
    }

    /**
     * SpriteBatch's draw of a texture part in Canvas2's order: the part at (sx0, sy0) of size
     * (tx1, ty1) in texture pixels, drawn at (dx0, dy0) with size (dx1, dy1), scaled by (sx1, sy1)
     * and turned by rotationRad around (u, v) from its corner; flags are flip bits (1 x, 2 y).
     */
    @Override
    public void drawTexture(ResourceHandle texture, float sx1, float sy1, int tx1, int ty1, int sx0, int sy0, int dx0,
            int dy0, float dx1, float dy1, float u, float v, float rotationRad, byte flags) {
        record("drawTexture", sx1, sy1, tx1, ty1, sx0, sy0, dx0, dy0, dx1, dy1, u, v, rotationRad, flags);
        batch().draw(texture.getTexture(), dx0 + offsetX, dy0 + offsetY, u, v, dx1, dy1, sx1, sy1,
                rotationRad * MathUtils.radiansToDegrees, sx0, sy0, tx1, ty1, (flags & 1) != 0, (flags & 2) == 0);
    }

    private static int glInt(int name) {
        IntBuffer buffer = BufferUtils.newIntBuffer(16);
        Gdx.gl.glGetIntegerv(name, buffer);
        return buffer.get(0);
    }

    @Override
    public int getCullMode() {
        return glInt(GL20.GL_CULL_FACE_MODE);
    }

    /** The GL capabilities enabled now, one bit each: 1 blend, 2 cull face, 4 depth test, 8 scissor test. */
    @Override
    public int getFlags() {
        int[] capabilities = {GL20.GL_BLEND, GL20.GL_CULL_FACE, GL20.GL_DEPTH_TEST, GL20.GL_SCISSOR_TEST};
        int flags = 0;
        for (int i = 0; i < capabilities.length; i++) {
            if (Gdx.gl.glIsEnabled(capabilities[i])) {
                flags |= 1 << i;
            }
        }
        return flags;
    }

    @Override
    public int getFrameRate() {
        return Gdx.graphics.getFramesPerSecond();
    }

    @Override
    public int getLineWidth() {
        return 1;
    }

    @Override
    public int getMaxTextureSize() {
        return glInt(GL20.GL_MAX_TEXTURE_SIZE);
    }

    /** Bits per pixel of the frame buffer. */
    @Override
    public int getPixelFormat() {
        com.badlogic.gdx.Graphics.BufferFormat format = Gdx.graphics.getBufferFormat();
        return format.r + format.g + format.b + format.a;
    }

    @Override
    public int getRenderHeight() {
        return Gdx.graphics.getBackBufferHeight();
    }

    /** Always the screen (0): this canvas does not draw off screen. */
    @Override
    public int getRenderTarget() {
        return 0;
    }

    @Override
    public int getRenderWidth() {
        return Gdx.graphics.getBackBufferWidth();
    }

    @Override
    public int getStencilBits() {
        return Gdx.graphics.getBufferFormat().stencil;
    }

    /** The textures made so far (one per image key drawn). */
    @Override
    public int getTextureCount() {
        return textures.size();
    }

    @Override
    public int getVirtualHeight() {
        return virtualHeight;
    }

    @Override
    public int getVirtualWidth() {
        return virtualWidth;
    }

    @Override
    public void dispose() {
        end();
        if (batch != null) {
            batch.dispose();
            batch = null;
        }
        if (shapes != null) {
            shapes.dispose();
            shapes = null;
        }
        if (font != null) {
            font.dispose();
            font = null;
        }
        for (Texture texture : textures.values()) {
            texture.dispose();
        }
        textures.clear();
    }
}
