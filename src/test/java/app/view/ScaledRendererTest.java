/*
 * Checks that ScaledRenderer copies a source Canvas onto a target Canvas with scaling, optional
 * row mirroring and zoom. A 2x2 four-colour source is drawn onto a black 4x4 target, and whole
 * pixel rows are read back from the target's Pixmap. Black is the reference for pixels the draw
 * leaves untouched. The libGDX native library is loaded before each test because Pixmap works
 * through native code.
 */
package app.view;

import static org.junit.Assert.assertArrayEquals;

import app.canvas.Canvas;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScaledRendererTest {
    /**
     * RGBA8888 values in the form Pixmap.getPixel returns them, with the alpha in the lowest byte.
     */
    private static final int R = 0xff0000ff, G = 0x00ff00ff, B = 0x0000ffff, W = 0xffffffff, K = 0x000000ff;

    @Before
    public void loadNatives() {
        // Without this load, the Pixmap inside Canvas cannot be created.
        new SharedLibraryLoader().load("gdx");
    }

    /** 2x2: red green over blue white. */
    private static Canvas source() {
        Canvas c = new Canvas(2, 2);
        c.getPixmap().drawPixel(0, 0, R);
        c.getPixmap().drawPixel(1, 0, G);
        c.getPixmap().drawPixel(0, 1, B);
        c.getPixmap().drawPixel(1, 1, W);
        return c;
    }

    /**
     * Filled black so any pixel that render does not cover still reads K.
     */
    private static Canvas black4x4() {
        Canvas c = new Canvas(4, 4);
        c.getPixmap().setColor(K);
        c.getPixmap().fill();
        return c;
    }

    private static int[] row(Canvas c, int y) {
        int[] row = new int[c.getWidth()];
        for (int x = 0; x < row.length; x++) {
            row[x] = c.getPixmap().getPixel(x, y);
        }
        return row;
    }

    @Test
    public void drawsTheSourceScaledOntoTheWholeTarget() {
        Canvas target = black4x4();
        // render resets the target's viewport to its whole surface
        target.setViewport(1, 1);
        new ScaledRenderer(4, 4, false).render(source(), target);
        // Scaling 2x2 to 4x4 turns each source pixel into a 2x2 block, so rows 1 and 2 cover both
        // source rows even though the viewport was set to 1x1 before.
        assertArrayEquals(new int[] {R, R, G, G}, row(target, 1));
        assertArrayEquals(new int[] {B, B, W, W}, row(target, 2));
    }

    @Test
    public void mirroredFlipsRowsAndZoomCentresASmallerImage() {
        Canvas target = black4x4();
        // With mirroring on, the source rows are swapped top to bottom: blue and white fill row 0,
        // and red and green fill row 3.
        new ScaledRenderer(4, 4, true).render(source(), target);
        assertArrayEquals(new int[] {B, B, W, W}, row(target, 0));
        assertArrayEquals(new int[] {R, R, G, G}, row(target, 3));

        target = black4x4();
        ScaledRenderer half = new ScaledRenderer(4, 4, false);
        // Zoom 0.5 draws the image at 4 × 0.5 = 2 pixels square, centred with a margin of (4 - 2)
        // / 2 = 1 pixel, so the border stays black.
        half.setZoom(0.5f);
        half.render(source(), target);
        assertArrayEquals(new int[] {K, K, K, K}, row(target, 0));
        assertArrayEquals(new int[] {K, R, G, K}, row(target, 1));
        assertArrayEquals(new int[] {K, B, W, K}, row(target, 2));
    }
}
