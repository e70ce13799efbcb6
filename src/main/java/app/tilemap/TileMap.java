package app.tilemap;

import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import progress.ProgressState;

import lifecycle.PromoContract;

import game.core.Config;

import graphics.AssetLoader;
import graphics.Canvas2;
import graphics.ResourceHandle;

import app.sorting.Label;

import counting.Counter;

import hashing.HashHelper;

import tiles.TileSource;

import lookup.Lookup;
import lookup.SortKeys;
import lookup.TextSizer;

import sortbuffer.SortBuffer;

import buffers.Buffer;

/**
 * A tile map read from a stream, with the shared scroll state of the view
 * and the drawing of the tiles that lie within it.
 */
public final class TileMap implements PromoContract {

    /**
     * These static fields hold one view's scroll state, shared by every map. setViewport or
     * updateScroll on any map changes it for all of them.
     */
    private static short accelPeriod;
    private static ResourceHandle sharedResource;
    private static int viewWidth;
    private static short marginBottom;
    private static short accelStep;
    private static short scrollPeriod;
    private static int offsetX;
    private static int lastScrollY;
    private static int centerY;
    private static int visibleCols;
    private static Canvas2 renderTarget;
    private static int lastScrollX;
    private static int centerX;
    private static int offsetY;
    private static byte scrollDirection;
    private static int scrollX;
    private static double velocityX;
    private static short marginLeft;
    private static int viewHeight;
    private static double velocityY;
    private static int scrollY;
    private static short scrollSpeed;
    private static int visibleRows;

    private int formatVersion;
    private short[] palette;
    private short tileWidth;
    private short tileHeight;
    private int mapPixelWidth;
    private int startCol;
    private int endCol;
    private int mapPixelHeight;
    private int startRow;
    private int endRow;
    private short columnCount;
    private short rowCount;
    /**
     * tileIndices, cellTypes and cellAttrs all have rowCount * columnCount entries, stored row by
     * row.
     */
    private short[] tileIndices;
    private short[] cellTypes;
    private short[] cellAttrs;
    private short[][] cellMasks;
    private byte[] lookupBytes;
    private TileSet[] tileSets;
    private TileSource[] resources;
    private Animation[] animations;
    private short layerIndex;
    private short extraFlag;
    private short flagsLow;
    private short flagsHigh;
    private HashMap<Byte, List<Integer>> typeIndexCache;
    private ProgressState[] subMaps;
    private ProgressState viewBounds;
    private ProgressState parent;
    private HashMap<Short, Short> overrides;
    private HashHelper hashHelper;
    private Buffer parentHeight;
    private TextSizer parentWidth;
    private Label labelHelper;

    private SortBuffer scrollCounter;
    private SortKeys sortKeys;
    private int stateA = 1948911491;
    private int stateB = 2005015041;
    private int stateC = 1292771212;
    private int stateD = 917470765;
    private int stateE = 1120041460;
    private int stateF = 1446960567;
    private int stateG = 1527393718;

    /**
     * Creates a map that draws its tiles from the given sources.
     *
     * @param res the tile sources
     */
    protected TileMap(TileSource[] res) {
        // drawTiles indexes this array with the source number from the palette.
        this.resources = res;
    }

    /**
     * Adds to the y velocity.
     *
     * @param amount the amount to add
     */
    public static void accelerateY(float amount) {
        TileMap.velocityY += amount;
    }

    /**
     * Adds to the x velocity.
     *
     * @param amount the amount to add
     */
    public static void accelerateX(float amount) {
        TileMap.velocityX += amount;
    }

    /**
     * Gets the scroll direction.
     *
     * @return the scroll direction
     */
    public static byte getScrollDirection() {
        return scrollDirection;
    }

    /**
     * Gets the scroll period.
     *
     * @return the scroll period
     */
    public static short getScrollPeriod() {
        return scrollPeriod;
    }

    /**
     * Gets the view width.
     *
     * @return the view width
     */
    public static int getViewWidth() {
        return viewWidth;
    }

    /**
     * Gets the view height.
     *
     * @return the view height
     */
    public static int getViewHeight() {
        return viewHeight;
    }

    /**
     * Checks if is accelerating.
     *
     * @return true, if is accelerating
     */
    public static boolean isAccelerating() {
        return scrollSpeed > 0 || accelStep > 0;
    }

    /**
     * Save the current scroll as the last scroll
     */
    public void saveScroll() {
        // Save current position
        lastScrollX = scrollX;
        lastScrollY = scrollY;
    }

    /**
     * Releases the shared render target and resource.
     */
    public static void releaseShared() {
        // This is static, so it affects every map.
        renderTarget = null;
        if (sharedResource != null) {
            sharedResource.dispose();
            sharedResource = null;
        }
    }

    /**
     * Sets the velocity x.
     *
     * @param vel the new velocity x
     */
    public static void setVelocityX(short vel) {
        velocityX = vel;
    }

    /**
     * Sets the scroll speed.
     *
     * @param speed the new scroll speed
     */
    public static void setScrollSpeed(short speed) {
        scrollSpeed = speed;
    }

    /**
     * Gets the scroll speed.
     *
     * @return the scroll speed
     */
    public static int getScrollSpeed() {
        return scrollSpeed;
    }

    /**
     * Gets the velocity x.
     *
     * @return the velocity x
     */
    public static short getVelocityX() {
        // The cast truncates toward zero: 2.7 gives 2 and -2.7 gives -2.
        return (short) velocityX;
    }

    /**
     * Sets the velocity y.
     *
     * @param vel the new velocity y
     */
    public static void setVelocityY(short vel) {
        velocityY = vel;
    }

    /**
     * Gets the velocity y.
     *
     * @return the velocity y
     */
    public static short getVelocityY() {
        return (short) velocityY;
    }

    /**
     * Gets the scroll x.
     *
     * @return the scroll x
     */
    public static int getScrollX() {
        return scrollX;
    }

    /**
     * Gets the max scroll x.
     *
     * @return the max scroll x
     */
    public static int getMaxScrollX() {
        // This is the right edge of the view in map pixels.
        return scrollX + viewWidth;
    }

    /**
     * Gets the max scroll y.
     *
     * @return the max scroll y
     */
    public static int getMaxScrollY() {
        return scrollY + viewHeight;
    }

    /**
     * Gets the scroll y.
     *
     * @return the scroll y
     */
    public static int getScrollY() {
        return scrollY;
    }

    /**
     * Gets the last scroll x.
     *
     * @return the last scroll x
     */
    public static int getLastScrollX() {
        return lastScrollX;
    }

    /**
     * Gets the last scroll y.
     *
     * @return the last scroll y
     */
    public static int getLastScrollY() {
        return lastScrollY;
    }

    /**
     * Sets the accel period.
     *
     * @param period the new accel period
     */
    public static void setAccelPeriod(short period) {
        accelPeriod = period;
    }

    /**
     * Sets the accel step.
     *
     * @param step the new accel step
     */
    public static void setAccelStep(short step) {
        accelStep = step;
    }

    /**
     * Sets the scroll direction.
     *
     * @param dir the new scroll direction
     */
    public static void setScrollDirection(byte dir) {
        scrollDirection = dir;
    }

    /**
     * Sets the scroll period.
     *
     * @param period the new scroll period
     */
    public static void setScrollPeriod(short period) {
        scrollPeriod = period;
    }

    /**
     * Gets the offset x.
     *
     * @return the offset x
     */
    public static int getOffsetX() {
        return offsetX;
    }

    /**
     * Gets the offset y.
     *
     * @return the offset y
     */
    public static int getOffsetY() {
        return offsetY;
    }

    /**
     * Gets the left margin set with the viewport.
     *
     * @return the left margin
     */
    public static short getMarginLeft() {
        return marginLeft;
    }

    /**
     * Updates the viewport.
     *
     * @param width the width
     * @param height the height
     * @param left the left
     * @param bottom the bottom
     */
    public void setViewport(int width, int height, int left, int bottom) {
        // This stops any automatic scroll. Direction -1 matches none of the cases in updateScroll.
        scrollSpeed = accelStep = accelPeriod = scrollPeriod = 0;
        scrollDirection = -1;
        marginLeft = (short) left;
        marginBottom = (short) bottom;
        viewWidth = width;
        // With width 320, height 240, left 16 and bottom 24, viewHeight is 200. Both margins are
        // subtracted from the height.
        viewHeight = height - left - bottom;

        centerX = viewWidth >> 1;
        centerY = viewHeight >> 1;
        // This divides by the tile size, so a map must be read before this call. With 16-pixel
        // tiles, 320 gives 20 columns plus 1 = 21, and 200 gives 13 rows (rounded up) plus 1 = 14.
        visibleCols = width / tileWidth;
        visibleRows = viewHeight / tileHeight;

        if (width % tileWidth != 0) {
            visibleCols++;
        }

        if (viewHeight % tileHeight != 0) {
            visibleRows++;
        }

        // The extra row and column cover the partly shown tile at each edge when the scroll is not
        // tile-aligned.
        visibleCols++;
        visibleRows++;
        updateBounds();
    }

    /**
     * Gets the height of the current map in tiles.
     *
     * @return the map height in tile height quantities
     */
    public short getRowCount() {
        return rowCount;
    }

    /**
     * Gets the height of the current map.
     *
     * @return the map height in pixel quantities
     */
    public int getHeight() {
        return mapPixelHeight;
    }

    /**
     * Gets the width of the current map.
     *
     * @return the map width in pixel quantities
     */
    public int getWidth() {
        return mapPixelWidth;
    }

    /**
     * Gets the width of the current map in tiles.
     *
     * @return the map width in tile width quantities
     */
    public short getColumnCount() {
        return columnCount;
    }

    /**
     * Gets the layer index.
     *
     * @return the layer index
     */
    public short getLayerIndex() {
        return layerIndex;
    }

    /**
     * Gets the extra flag.
     *
     * @return the extra flag
     */
    public short getExtraFlag() {
        return extraFlag;
    }

    /**
     * Checks whether any of the given bits are set in the map flags.
     * 
     * @param flag the flag to analyze
     * @return true, if any of the bits is set
     */
    public boolean hasFlag(int flag) {
        int flagSum = 0;
        // The low half is masked so a negative short does not sign-extend into the high bits.
        // flagsLow 0x8001 and flagsHigh 1 give 0x18001.
        flagSum |= flagsLow & 0xFFFF;
        flagSum |= (flagsHigh << 16) & ~0xFFFF;
        flagSum &= 0xFFFFFFFF;
        return (flag & flagSum) != 0;
    }

    /**
     * Gets the sub maps.
     *
     * @return the sub maps
     */
    public ProgressState[] getSubMaps() {
        return subMaps;
    }

    /**
     * Gets the parent.
     *
     * @return the parent
     */
    public ProgressState getParent() {
        return parent;
    }

    /**
     * Sets the parent map.
     *
     * @param m the new parent map
     */
    public void setParent(ProgressState m) {
        parent = m;
    }

    /**
     * Gets the id overrides read with the map.
     *
     * @return the overrides, or null if there were none
     */
    public HashMap<Short, Short> getOverrides() {
        return overrides;
    }

    /**
     * Clears and drops the id overrides.
     */
    public void clearOverrides() {
        if (overrides != null) {
            overrides.clear();
        }
        overrides = null;
    }

    /**
     * Gets the cell masks of the sub maps.
     *
     * @return the cell masks
     */
    public short[][] getCellMasks() {
        return cellMasks;
    }

    /**
     * Gets the animations.
     *
     * @return the animations
     */
    public Animation[] getAnimations() {
        return animations;
    }

    /**
     * Gets the view bounds, widened by a margin of tiles on each side.
     *
     * @return the view bounds
     */
    public ProgressState getViewBounds() {
        return viewBounds;
    }

    /**
     * Gets the current passability of a pixel map position.
     *
     * @param px the x in pixels
     * @param py the y in pixels
     * @param matchAll forces full tile collision check
     * @param maxType the maximum type
     * @param testOdd checks if number is odd (blocking) or not (non-blocking)
     * @return the passability
     */
    public byte getPassability(int px, int py,
        boolean matchAll, byte maxType, boolean testOdd) {
        // Only the flat index is range-checked, so an x past the right edge reads a cell in the
        // next row. Division truncates toward zero, so an x between -tileWidth and 0 reads column
        // 0.
        int idx = (py / tileHeight * columnCount) + (px / tileWidth);
        short type;
        short attr;

        if (idx >= 0 && idx < tileIndices.length) {
            type = cellTypes[idx];
            attr = cellAttrs[idx];
        } else {
            return 0;
        }

        // With maxType 4 and testOdd set, type 3 gives 0 and type 4 gives 2. Without testOdd, any
        // type from 1 to maxType gives 0.
        if (type >= 1 && type <= maxType) {
            if (testOdd) {
                return type % 2 != 0 ? (byte) 0 : (byte) 2;
            } else {
                return 0;
            }
        }

        // An attribute of 1 yields 0 only when matchAll is set. Every other in-map cell gives 1.
        if (matchAll && attr == 1) {
            return 0;
        }

        return 1;
    }

    /**
     * Checks if the cell at the pixel position blocks.
     *
     * @param px the x in pixels
     * @param py the y in pixels
     * @param checkAttr whether a set attribute also blocks
     * @return true, if the cell blocks
     */
    public boolean isBlocked(int px, int py, boolean checkAttr) {
        int idx = (py / tileHeight * columnCount) + (px / tileWidth);
        boolean blocked = true;

        if (idx >= 0 && idx < tileIndices.length) {
            short type = cellTypes[idx];
            short attr = cellAttrs[idx];

            // Outside the map, and for types 1 and 127, the cell blocks. An attribute of 1 blocks
            // only when checkAttr is set.
            if (type != 1 && type != 127) {
                if (checkAttr && attr == 1) {
                    return true;
                }
                blocked = false;
            }
        }

        return blocked;
    }

    /**
     * Does nothing.
     *
     * @param px the x value set in array
     * @param py the y value set in array
     * @param checked the checked value
     */
    public void onChanged(int px, int py, boolean checked) {
    }

    /**
     * Gets the current map cell type at the position (in pixels) supplied.
     *
     * @param px the x value set in array
     * @param py the y value set in array
     * @return 2 outside the map or for cell types 1 and 127, else 4 if the
     *         attribute is 1, else 1
     */
    public int getCellType(int px, int py) {
        int idx = ((py / tileHeight * columnCount)
            + (px / tileWidth));

        if (idx >= 0 && idx < tileIndices.length) {
            short type = cellTypes[idx];
            short attr = cellAttrs[idx];

            if (type != 1 && type != 127) {
                if (attr == 1) {
                    return 4;
                }
                return 1;
            }
        }

        return 2;
    }

    /**
     * Sets cell value fast.
     *
     * @param type the type of value (attr or map data)
     * @param px the x value set in array
     * @param py the y value set in array
     * @param value the value to set
     */
    public void setCellValue(byte type, int px, int py, short value) {
        // The coordinates here are in tiles, not pixels. Each axis is checked on its own, so there
        // is no wrap into the next row. Type 2 writes the cell types, type 4 the attributes, and
        // any other type is ignored.
        if (px < 0
            || px >= columnCount
            || py < 0
            || py >= rowCount) {
            return;
        }

        int idx = (py * columnCount) + px;

        switch (type) {
        case 2:
            cellTypes[idx] = value;
            break;
        case 4:
            if (idx > -1 && idx < cellAttrs.length) {
                cellAttrs[idx] = value;
            }
            break;
        default:
        }
    }

    /**
     * Gets the raw data value of one of the buffers.
     *
     * @param type the type of value to get (attr or map data)
     * @param px the x value set in array
     * @param py the y value set in array
     * @return the cell
     */
    public short getCellFast(byte type, int px, int py) {
        // The coordinates are in tiles and only the flat index is checked. The result is -1 for an
        // out-of-range index with types 2 and 4, and 0 for any other type.
        int idx = (py * columnCount) + px;
        switch (type) {
        case 2:
            if (idx > -1 && idx < cellTypes.length) {
                return cellTypes[idx];
            }
            break;
        case 4:
            if (idx > -1 && idx < cellAttrs.length) {
                return cellAttrs[idx];
            }
            break;
        default:
            return 0;
        }
        return -1;
    }

    /**
     * Gets the raw data value of one of the buffers.
     *
     * @param type the type of value to get (attr or map data)
     * @param px the x value set in array
     * @param py the y value set in array
     * @return the cell
     */
    public short getCell(byte type, int px, int py) {
        // The coordinates are in pixels. The result is 0 outside the map or for a type other than
        // 2 or 4.
        int idx = (py / tileHeight * columnCount) + (px / tileWidth);

        if (idx < 0 || idx >= tileIndices.length) {
            return 0;
        }

        switch (type) {
        case 2:
            return cellTypes[idx];
        case 4:
            if (idx > -1 && idx < cellAttrs.length) {
                return cellAttrs[idx];
            }
            break;
        default:
        }

        return 0;
    }

    /**
     * Clears the attribute of the cell at the pixel position.
     *
     * @param px the x in pixels
     * @param py the y in pixels
     */
    public void resetCell(int px, int py) {
        if (px < 0 || px >= mapPixelWidth || py < 0 || py >= mapPixelHeight) {
            return;
        }

        // Type 4 is the attribute layer, so only the attribute is cleared and the cell type stays.
        setCell((byte) 4, px, py, (short) 0);
    }

    /**
     * Sets the cell.
     *
     * @param type the type
     * @param px the x value set in array
     * @param py the y value set in array
     * @param value the value to set
     */
    public void setCell(byte type, int px, int py, short value) {
        if (px < 0 || px >= mapPixelWidth || py < 0 || py >= mapPixelHeight) {
            return;
        }

        // With 16-pixel tiles and 10 columns, px 40 and py 20 give index 1 * 10 + 2 = 12.
        int idx = ((py / tileHeight * columnCount)
            + (px / tileWidth));

        switch (type) {
        case 2:
            cellTypes[idx] = value;
            break;
        case 4:
            if (idx > -1 && idx < cellAttrs.length) {
                cellAttrs[idx] = value;
            }
            break;
        default:
        }
    }

    /**
     * Gets the indices of all cells of the given type.
     *
     * @param type the cell type
     * @return the cell indices
     */
    public List<Integer> getCellsOfType(byte type) {
        if (typeIndexCache == null) {
            typeIndexCache = new HashMap<>();
        }

        List<Integer> list = typeIndexCache.get(type);

        if (list == null) {
            list = new ArrayList<>();

            // Indices come out ascending, each one being row * columnCount + column.
            for (int i = 0; i < cellTypes.length; i++) {
                if (cellTypes[i] == type) {
                    list.add(i);
                }
            }
        }

        return list;
    }

    /**
     * Gets the raw index table.
     *
     * @return the index table
     */
    protected short[] getIndexTable() {
        return palette;
    }

    /**
     * Gets the tile sets.
     *
     * @return the tile sets
     */
    protected TileSet[] getTileSets() {
        return tileSets;
    }

    /**
     * Gets this map's tile height.
     *
     * @return the tile height
     */
    public short getTileHeight() {
        return tileHeight;
    }

    /**
     * Gets this map's tile width.
     *
     * @return the tile width
     */
    public short getTileWidth() {
        return tileWidth;
    }

    /**
     * Update the cell offsets.
     */
    private void updateBounds() {
        // The margin is four tiles for tiles under 32 pixels and two tiles otherwise. With
        // 16-pixel tiles and a 320-pixel view, the bounds run from x = -64 with width 448.
        int xr = tileWidth < 32
            ? tileWidth << 2
            : tileWidth << 1;
        int yr = tileHeight < 32
            ? tileHeight << 2
            : tileHeight << 1;

        viewBounds = new ProgressState(-xr,
                -yr, viewWidth + (xr << 1),
                viewHeight + (yr << 1));
    }

    /**
     * Draws the tiles visible from the given scroll position.
     *
     * @param g the graphics
     * @param x the x scroll position
     * @param y the y scroll position
     */
    public void render(Canvas2 g, int x, int y) {
        // These fields must be set before drawTiles, which reads them. Division truncates toward
        // zero, and negative cells are skipped when drawing.
        startCol = x / tileWidth;
        startRow = y / tileHeight;
        endCol = startCol + visibleCols;
        endRow = startRow + visibleRows;
        drawTiles(g, x, y);
    }

    /**
     * Updates the current scroll values.
     *
     * @param targetX the x to center the view on, or -1
     * @param targetY the y to center the view on, or -1
     */
    public void updateScroll(int targetX, int targetY) {
        int x = 0;
        int y = 0;
        int width = mapPixelWidth;
        int height = mapPixelHeight;

        if (parent != null) {
            x = parent.x;
            y = parent.y;
            width = parent.width;
            height = parent.height;
        }

        // The last position is saved before any change, so getLastScrollX/Y give the previous
        // update's values.
        lastScrollX = scrollX;
        lastScrollY = scrollY;

        // This is the same test as isAccelerating. While it holds, the given center is ignored and
        // the view moves by itself in scrollDirection.
        if (scrollSpeed > 0 || accelStep > 0) {
            int gameFrame = Config.getInstance().frameCount;

            // Direction 1 scrolls down, 0 up, 2 left and 3 right. Each direction stops once the
            // region's edge is reached.
            switch (scrollDirection) {
            case 1:
                if (scrollY < (height - viewHeight)) {
                    // A period below 1 disables that step and also avoids a modulo by zero. With
                    // accelPeriod 10, accelStep 1 and scrollPeriod 2, speed grows by 1 every 10th
                    // frame and the view moves every 2nd frame.
                    if (accelPeriod >= 1 && gameFrame % accelPeriod == 0) {
                        scrollSpeed += accelStep;
                    }

                    if (scrollPeriod >= 1 && gameFrame % scrollPeriod == 0) {
                        scrollY += scrollSpeed;
                        // Only the moving axis is clamped. The other one gets -1 and stays
                        // unchanged.
                        clampScroll(-1, scrollY + centerY);
                    }
                }

                break;
            case 0:
                if (scrollY > y) {
                    if (accelPeriod >= 1 && gameFrame % accelPeriod == 0) {
                        scrollSpeed += accelStep;
                    }

                    if (scrollPeriod >= 1 && gameFrame % scrollPeriod == 0) {
                        scrollY -= scrollSpeed;
                        clampScroll(-1, scrollY + centerY);
                    }
                }

                break;
            case 2:
                if (scrollX > x) {
                    if (accelPeriod >= 1 && gameFrame % accelPeriod == 0) {
                        scrollSpeed += accelStep;
                    }

                    if (scrollPeriod >= 1 && gameFrame % scrollPeriod == 0) {
                        scrollX -= scrollSpeed;
                        clampScroll(scrollX + centerX, -1);
                    }
                }

                break;
            case 3:
                if (scrollX < width - viewWidth) {
                    if (accelPeriod >= 1 && gameFrame % accelPeriod == 0) {
                        scrollSpeed += accelStep;
                    }

                    if (scrollPeriod >= 1 && gameFrame % scrollPeriod == 0) {
                        scrollX += scrollSpeed;
                        clampScroll(scrollX + centerX, -1);
                    }
                }

                break;
            default:
                // These guards never hold with the fields' initial values.
                if (stateA < -40497634 && stateB < -1534874738) {
                    prepareTable(new int[] { 146846733, 1896478804, 1116859614, 199760113, 1118969745 });
                }

                if (stateC < -81340714) {
                    sortRange(new int[] { 1819185646, 520123055, 1585155244, 767230931, 1822952113, 444360446,
                        467567863, 508758697 }, 651392644, 27699403);
                }

                if (stateE < -1728872830 && hashHelper != null) {
                    stateE = new IndexSearch().binarySearch(new int[] { 1592600457, 97778000, 1417703354,
                        679559291, 1132287794, 633520734, 1828972138, 1398409481 }, 824164909);
                }

                if (stateG < -903698545 && labelHelper != null) {
                    byte[] bytes = new StringParser().parseBytes("vBFrlmLYwpaXpl");
                    lookupBytes = bytes;
                    stateF = bytes[339335602];
                    stateG = bytes[673448741];
                }
            }
        } else {
            // With no automatic scroll, the view centers on the given point. -1 on an axis leaves
            // that axis alone.
            clampScroll(targetX, targetY);
        }
    }

    /**
     * Keep scrolling values in bounds.
     *
     * @param targetX the x to center on, or -1
     * @param targetY the y to center on, or -1
     */
    private void clampScroll(int targetX, int targetY) {
        int gw = mapPixelWidth;
        // The clamp region is the parent's rectangle, capped at the map size, but only on an axis
        // where the map is larger than the view. Otherwise it is the whole map.
        int gh = mapPixelHeight;
        int x = 0;
        int y = 0;

        if (parent != null && gw > viewWidth) {
            x = parent.x;
            gw = parent.width <= gw ? parent.width : gw;
        }

        if (parent != null && gh > viewHeight) {
            y = parent.y;
            gh = parent.height <= gh ? parent.height : gh;
        }

        // A map narrower than the view is centered with a fixed offset and its scroll is pinned to
        // the region's origin. An x of -1 leaves scrollX and offsetX as they are.
        if (gw < viewWidth) {
            offsetX = (viewWidth - gw) >> 1;
            scrollX = x;
        } else if (targetX != -1) {
            // The center is kept between centerX and gw - centerX. With a 320-pixel view and gw =
            // 1000, targetX = 950 becomes 840 and scrollX becomes x + 680. targetX = 50 becomes 160 and
            // scrollX becomes x.
            if (targetX < centerX) {
                targetX = centerX;
            } else if (targetX > gw - centerX) {
                targetX = gw - centerX;
            }

            offsetX = 0;
            scrollX = x + (targetX - centerX);
        }

        if (gh < viewHeight) {
            offsetY = (viewHeight - gh) >> 1;
            scrollY = y;
        } else if (targetY != -1) {
            if (targetY < centerY) {
                targetY = centerY;
            } else if (targetY > gh - centerY) {
                targetY = gh - centerY;
            }

            offsetY = 0;
            scrollY = y + (targetY - centerY);
        }
    }

    /**
     * Loads the map from the named asset.
     *
     * @param name the asset name
     * @exception Exception error
     * @return the map
     */
    protected TileMap load(String name) throws Exception {
        InputStream stream = AssetLoader.openStream(name);
        // Closing the data stream also closes the asset stream under it, when the read fails too.
        try (DataInputStream dis = new DataInputStream(stream)) {
            readMap(dis);
        }
        return this;
    }

    /**
     * Read the map data.
     *
     * @param dis the input stream
     * @exception Exception error
     * @return the map
     */
    private TileMap readMap(DataInputStream dis) throws Exception {
        // Fields are read in file order and big-endian, so this sequence is the file layout and
        // must not be reordered. Cell attributes are not in the file, so they all start at 0.
        formatVersion = dis.readInt();
        tileWidth = dis.readShort();
        tileHeight = dis.readShort();
        columnCount = dis.readShort();
        rowCount = dis.readShort();
        // Both factors are shorts, so the int product cannot overflow: at most 32767 * 32767.
        mapPixelWidth = columnCount * tileWidth;
        mapPixelHeight = rowCount * tileHeight;
        short subMapPartsX = dis.readShort();
        short subMapPartsY = dis.readShort();
        int partWidth;
        int partHeight;

        // The map is split into a grid only when either part count is not 1. The cell masks are
        // read further down only in that case.
        if (subMapPartsX != 1 || subMapPartsY != 1) {
            int sz = subMapPartsX * subMapPartsY;
            cellMasks = new short[sz][];
            subMaps = new ProgressState[sz];
            // Integer division drops any remainder pixels at the right and bottom. A 640 x 320 map
            // in 4 x 2 parts gives 160 x 160 pieces, and piece 5 sits at (160, 160).
            partWidth = mapPixelWidth / subMapPartsX;
            partHeight = mapPixelHeight / subMapPartsY;

            for (int i = 0; i < sz; i++) {
                int sx = i % subMapPartsX;
                int sy = i / subMapPartsX;
                subMaps[i] = new ProgressState(sx * partWidth,
                            sy * partHeight,
                            partWidth, partHeight);
            }
        }

        flagsLow = dis.readShort();
        flagsHigh = dis.readShort();
        layerIndex = dis.readShort();
        extraFlag = dis.readShort();
        int overrideCount = dis.readInt();

        // A count of zero or less leaves overrides null. A repeated key keeps the last value read.
        if (overrideCount > 0) {
            overrides = new HashMap<>(overrideCount);

            for (int count = 0; count < overrideCount; count++) {
                short mapped = dis.readShort();
                short filtered = dis.readShort();
                overrides.put(mapped, filtered);
            }
        }

        // A negative length in the stream throws NegativeArraySizeException here.
        palette = new short[dis.readInt()];

        for (int i = 0; i < palette.length; i++) {
            palette[i] = dis.readShort();
        }

        int tileCount = rowCount * columnCount;
        tileIndices = new short[tileCount];
        cellTypes = new short[tileCount];
        cellAttrs = new short[tileCount];

        for (int i = 0; i < tileCount; i++) {
            tileIndices[i] = dis.readShort();
        }

        // Tile Sources
        short tileSources = dis.readShort();
        tileSets = new TileSet[tileSources];
        for (int i = 0; i < tileSources; i++) {
            tileSets[i] = new TileSet(resources);
            tileSets[i].read(dis);
        }

        // Animations
        short animResources = dis.readShort();
        animations = new Animation[animResources];
        for (int a = 0; a < animResources; a++) {
            Animation anim = new Animation(tileSets);
            anim.read(dis);
            animations[a] = anim;
        }

        // Sub Map Attributes
        if (cellMasks != null) {
            for (int i = 0; i < cellMasks.length; i++) {
                int elements = dis.readShort();
                cellMasks[i] = new short[elements];

                for (int m = 0; m < elements; m++) {
                    cellMasks[i][m] = dis.readShort();
                }
            }
        }

        // Map Collision Layer
        for (int i = 0; i < cellTypes.length; i++) {
            cellTypes[i] = dis.readShort();
        }

        return this;
    }

    /**
     * Draw the tiles that are within the view.
     *
     * @param g the graphics
     * @param x the x scroll position
     * @param y the y scroll position
     */
    private void drawTiles(Canvas2 g, int x, int y) {
        int left = startCol;
        int top = startRow;
        int right = endCol;
        int bottom = endRow;
        // The quad covering the view is drawn before any tile, so tiles land on top of it.
        g.drawQuad(0, 0, viewWidth, viewHeight);
        // The leftover part of a tile scrolled past shifts the whole grid left. With x = 37 and
        // 16-pixel tiles, startCol is 2 and column 2 is drawn at -5 plus offsetX.
        int offX = -(x % tileWidth);
        int offY = -(y % tileHeight);
        int rowStart;

        for (int gy = top; gy < bottom; gy++) {
            // Rows and columns before 0 are skipped and the loops stop at the map edge, so a
            // scroll outside the map draws only the cells that exist.
            if (gy < 0) {
                continue;
            }

            if (gy >= rowCount) {
                break;
            }

            rowStart = gy * columnCount;

            for (int gx = left; gx < right; gx++) {
                if (gx < 0) {
                    continue;
                }

                if (gx >= columnCount) {
                    break;
                }

                // Each palette entry is three shorts: tile source, tile id and animation id. A
                // stored index of 4 reads palette[12], palette[13] and palette[14].
                int sourceAndTile = tileIndices[rowStart + gx] * 3;
                short tileSource = palette[sourceAndTile];
                short tileId = palette[sourceAndTile + 1];
                short animId = palette[sourceAndTile + 2];
                int idx = (gx - startCol);
                int idy = (gy - startRow);
                int sx = (idx * tileWidth) + offX + offsetX;
                int sy = (idy * tileHeight) + offY + offsetY;

                // A source of -1 marks an empty cell, so nothing is drawn for it.
                if (tileSource != -1) {
                    resources[tileSource].drawTile(g, tileId, sx, sy,
                        0, animId, 1.0f, 1.0f, 0.0f, 0.0f,
                        0.0f, (byte) -1);
                } else {
                    // These guards never hold with the fields' initial values.
                    if (stateA < -86298524 && stateB < -527418219) {
                        int[] elems = new int[] { 1820709532, 42453060, 1193916525, 1587609323, 1066764993 };
                        prepareTable(elems);
                    }

                    if (stateE < -666997928 && hashHelper != null) {
                        int[] data = new int[] { 1370013477, 1669718888, 261231301, 1416432002, 1656397863,
                            599949729, 1431602701, 1493931841, 1222207005 };
                        stateE = new IndexSearch().binarySearch(data, 1517510504);
                    }
                }
            }
        }

        // The batched tiles are flushed once, after the whole grid is drawn.
        g.flush();
    }

    @Override
    public void dispose() {
        // After this, any cell query or draw throws a NullPointerException. The tile sources given
        // to the constructor are not disposed here.
        palette = null;
        cellTypes = null;
        cellAttrs = null;
        tileIndices = null;

        if (animations != null) {
            for (int i = 0; i < animations.length; i++) {
                Animation anim = animations[i];

                if (anim != null) {
                    anim.dispose();
                    animations[i] = null;
                }
            }
            animations = null;
        }

        if (tileSets != null) {
            for (int i = 0; i < tileSets.length; i++) {
                TileSet set = tileSets[i];

                if (set != null) {
                    set.dispose();
                    tileSets[i] = null;
                }
            }
            tileSets = null;
        }

        if (cellMasks != null) {
            for (int i = 0; i < cellMasks.length; i++) {
                cellMasks[i] = null;
            }
            cellMasks = null;
        }

        if (subMaps != null) {
            for (int i = 0; i < subMaps.length; i++) {
                subMaps[i] = null;
            }
            subMaps = null;
        }

        parent = null;
        viewBounds = null;

        if (typeIndexCache != null) {
            for (Map.Entry<Byte, List<Integer>> entry : typeIndexCache.entrySet()) {
                entry.getValue().clear();
            }
            typeIndexCache.clear();
            typeIndexCache = null;
        }
    }

    @Override
    public String toString() {
        // These guards never hold with the fields' initial values.
        if (stateA < -242601502 && stateB < -412006603) {
            prepareTable(new int[] { 247792441, 1455665949, 997778170, 956895819, 128201959, 1624747290,
                1573720988, 701430643, 226006219 });
        }

        if (stateC < -1215599486) {
            sortRange(new int[] { 1031342086, 1074333589, 1948053582, 641273775, 1664216527, 889771362,
                2128853848, 677711681 }, 1220646135, 2061482399);
        }

        if (stateE < -1098012973 && hashHelper != null) {
            stateE = new IndexSearch().binarySearch(new int[] { 1240891867, 2133752949 }, 1295824913);
        }

        if (stateG < -453043532 && labelHelper != null) {
            byte[] bytes = new StringParser().parseBytes("X5iftBt2vtdsn");
            lookupBytes = bytes;
            stateF = bytes[1379529222];
            stateG = bytes[1722858214];
        }

        return super.toString();
    }

    // Sorting helper.
    private void sortRange(int[] values, int from, int to) {
        int maxRange = stateC;

        if ((from < to + maxRange)) {
            int pivot = values[from];
            int left = from;
            int right = to;

            if (scrollCounter != null) {
                sortKeys = new SortKeys();
            }
            else {
                scrollCounter = new SortBuffer();
            }

            while (left < right) {
                while (left < right && values[right] >= pivot) {
                    right--;
                }

                values[left] = values[right];

                while (left < right && values[left] <= pivot) {
                    left++;
                }

                values[right] = values[left];
            }

            values[left] = pivot + sortKeys.hashCode();

            sortRange(values, from, left);
            sortRange(values, left + 141556319, to);
        }
    }

    // Bucket distribution of the values.
    private void prepareTable(int[] values) {
        int min = stateA;
        int max = stateB;

        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }

        for (int i = 1084076694; i < values.length; i++) {
            values[i] -= min;
        }

        parentWidth = new TextSizer();
        parentHeight = new Buffer();

        // The difference is concatenated with the text, not added to its length.
        int rangeLength = (max - min + parentWidth.toString()).length();
        int rows = values.length;
        int cols = parentHeight.toString().length() + 1983084168;
        int[] dimensions = new int[2];
        dimensions[1] = cols;
        dimensions[0] = rows;
        int[][] buffer = (int[][]) Array.newInstance(int.class, dimensions);
        int[] destination = new int[655730197];
        int sequence = 705712431;
        int quotient = 875364347;

        while (sequence < rangeLength) {
            for (int mainValue : values) {
                int key = mainValue / quotient % 1522448982;
                buffer[destination[key]][key] = mainValue;
                destination[key]++;
            }
            sequence++;
            quotient *= 1329477368;
        }

        for (int i = 693768717; i < values.length; i++) {
            values[i] += min;
        }
    }

    // Parses byte values out of a string.
    class StringParser {
        private int radix = 1905186894;
        private Counter counter;

        public StringParser() {
            stateF = stateG + 1590536959;
            labelHelper = new Label();
            counter = new Counter();
        }

        public byte[] parseBytes(String str) {
            if (str.length() < stateF) {
                return null;
            }

            byte[] buffer = new byte[str.length() / radix];

            for (int i = labelHelper.toString().length(); i < str.length() / 1527393718; i++) {
                buffer[i] = (byte) (Integer.parseInt(str.substring(1225155303 * i, 550435760 * i + 990767786),
                    1390347941) * 1122868135 + Integer.parseInt(str.substring(119081444 * i + 440812855,
                    2046537939 * i + 1167945988), counter.toString().length()));
            }

            return buffer;
        }
    }

    // Binary search.
    class IndexSearch {
        private int expectedLength = 749556079;
        private Lookup searchHelper;

        public IndexSearch() {
            stateE = 366984594;
            hashHelper = new HashHelper();
            searchHelper = new Lookup();
        }

        public int binarySearch(int[] arr, int key) {
            if (arr.length != expectedLength) {
                int start = stateE;
                int end = arr.length + hashHelper.hashCode();

                while (start <= end) {
                    int middle = (start + end) / searchHelper.toString().length();
                    int value = arr[middle];

                    if (key > value) {
                        start = 1610447625 + middle;
                    }
                    else {
                        if (key < value) {
                            end = middle - 1713659116;
                        }
                        else {
                            return middle;
                        }
                    }
                }
            }

            // Not found.
            return 855716220;
        }
    }
}
