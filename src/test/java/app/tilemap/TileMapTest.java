package app.tilemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.game.core.activity.MainActivity;
import game.core.GameManager;
import graphics.GdxCanvas;
import graphics.RecordStore;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StandInGL20;

/**
 * The shipped map of stage 0 (s14/0/a5), read by the engine's tile-map loader: 8 x 6 cells of 16
 * pixels. Cell types: a border of 1, type 3 at cells 19 and 20, type 127 at cell 43, else 0.
 */
@RunWith(RobolectricTestRunner.class)
public class TileMapTest {
    private GameManager gm;
    private TileMap map;

    @Before
    public void loadShippedMap() throws Exception {
        RecordStore.reset();
        gm = Robolectric.buildActivity(MainActivity.class).setup().get().getGame();
        map = gm.getSceneAddin().getStage().load(0, false);
        map.setViewport(64, 48, 0, 0);
        map.updateScroll(0, 0);
    }

    @Test
    public void shippedMapAnswersCellQueriesAndEdits() {
        assertEquals(8, map.getColumnCount());
        assertEquals(6, map.getRowCount());
        assertEquals(3, map.getCellFast((byte) 2, 3, 2));
        assertEquals(Arrays.asList(19, 20), map.getCellsOfType((byte) 3));
        assertTrue(map.isBlocked(8, 8, false));
        assertFalse(map.isBlocked(24, 24, false));
        assertFalse(map.isBlocked(56, 40, false));
        assertTrue(map.isBlocked(52, 84, false));

        map.setCell((byte) 2, 24, 40, (short) 3);
        assertEquals(Arrays.asList(17, 19, 20), map.getCellsOfType((byte) 3));

        // an attribute of 1 blocks only when asked; resetCell clears it and keeps the type
        map.setCell((byte) 4, 40, 40, (short) 1);
        assertTrue(map.isBlocked(40, 40, true));
        assertFalse(map.isBlocked(40, 40, false));
        assertEquals(4, map.getCellType(40, 40));
        map.resetCell(40, 40);
        assertFalse(map.isBlocked(40, 40, true));
        assertEquals(0, map.getCellFast((byte) 2, 2, 2));
    }

    @Test
    public void cellsOutsideTheMapAreNotReadOrWritten() {
        assertEquals(-1, map.getCellFast((byte) 2, 0, 6));
        assertEquals(-1, map.getCellFast((byte) 4, -1, 0));
        assertEquals(0, map.getCellFast((byte) 3, 1, 1));
        assertTrue(map.isBlocked(24, -20, false));
        assertTrue(map.isBlocked(24, 96, false));
        // one cell past the right edge would otherwise wrap to cell (0, 2)
        map.setCell((byte) 2, 128, 16, (short) 0);
        map.setCellValue((byte) 2, 8, 1, (short) 0);
        assertEquals(1, map.getCellFast((byte) 2, 0, 2));
    }

    @Test
    public void viewportCentresOnAPointAndClampsToTheMap() {
        assertEquals(64, TileMap.getViewWidth());
        assertEquals(48, TileMap.getViewHeight());
        map.updateScroll(120, 90);
        assertEquals(64, TileMap.getScrollX());
        assertEquals(48, TileMap.getScrollY());
        map.updateScroll(40, 30);
        assertEquals(8, TileMap.getScrollX());
        assertEquals(6, TileMap.getScrollY());
        assertEquals(64, TileMap.getLastScrollX());
        assertEquals(48, TileMap.getLastScrollY());
        map.updateScroll(10, -1);
        assertEquals(0, TileMap.getScrollX());
        assertEquals(6, TileMap.getScrollY());

        // a map smaller than the view is centred in it and does not scroll
        map.setViewport(320, 240, 0, 0);
        map.updateScroll(60, 60);
        assertEquals(0, TileMap.getScrollX());
        assertEquals(96, TileMap.getOffsetX());
        assertEquals(72, TileMap.getOffsetY());
    }

    @Test
    public void autoScrollMovesEveryPeriodUntilTheMapEdge() {
        TileMap.setScrollDirection((byte) 3);
        TileMap.setScrollPeriod((short) 2);
        TileMap.setScrollSpeed((short) 24);
        int[] frames = { 1, 2, 4, 6, 8 };
        int[] seen = new int[frames.length];
        for (int i = 0; i < frames.length; i++) {
            gm.frameCount = frames[i];
            map.updateScroll(-1, -1);
            seen[i] = TileMap.getScrollX();
        }
        // frame 1 is off-period; then 24 a step, clamped to 128 - 64
        assertEquals(Arrays.toString(new int[] { 0, 24, 48, 64, 64 }), Arrays.toString(seen));
        assertEquals(0, TileMap.getScrollY());
    }

    @Test
    public void visibleTilesAreDrawnThroughTheTileSource() {
        GL20 gl = Gdx.gl;
        GL20 gl20 = Gdx.gl20;
        Gdx.gl = Gdx.gl20 = new StandInGL20();
        try {
            GdxCanvas canvas = new GdxCanvas(64, 48);
            map.updateScroll(40, 30);
            canvas.begin();
            map.render(canvas, TileMap.getScrollX(), TileMap.getScrollY());
            canvas.endFrame();
            List<String> drawn = canvas.getLastFrame();
            assertEquals(List.of("begin", "drawQuad 0,0,64,48"), drawn.subList(0, 2));
            assertEquals("end", drawn.get(22));
            // the view's 5 x 4 cells: tile id 1 on the map's top row and left column, else 0; one
            // colour per tile id, the two apart and neither the background (clear colour, black)
            String[] colours = new String[2];
            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 5; col++) {
                    String line = drawn.get(2 + row * 5 + col);
                    String cell = "drawFilledRect " + (col * 16 - 8) + "," + (row * 16 - 6) + ",16,16,#";
                    int id = row == 0 || col == 0 ? 1 : 0;
                    if (colours[id] == null) {
                        colours[id] = line.substring(cell.length());
                    }
                    assertEquals(cell + colours[id], line);
                }
            }
            assertNotEquals(colours[0], colours[1]);
            assertFalse(Arrays.asList(colours).contains("000000ff"));

            // at the far corner only the 4 x 3 cells that exist are drawn
            map.updateScroll(128, 96);
            canvas.begin();
            map.render(canvas, TileMap.getScrollX(), TileMap.getScrollY());
            canvas.endFrame();
            assertEquals(1 + 12 + 2, canvas.getLastFrame().size());
        } finally {
            Gdx.gl = gl;
            Gdx.gl20 = gl20;
        }
    }
}
