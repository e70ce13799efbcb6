/*
 * Reads one sprite frame from a binary stream and then answers layout, stat and painting queries
 * from the values it read. readFrom must run before the rectangle getters, because the constructor
 * leaves every rectangle holder null. Each rectangle getter fills a static scratch object that all
 * instances share and returns it, so a returned object changes on the next call to the same getter
 * on any sprite. The *At variants mirror that copy horizontally when mode is 3 and then translate
 * it. Painting passes the stream's scale, multiplied by the caller's factors, to every sub-frame,
 * and the effect list is one static array indexed by currentIndex.
 */
package app.sprite;

import android.content.pm.ApplicationInfo;

import java.io.DataInputStream;
import java.util.Properties;

import app.engine.SortEngine;

import progress.ProgressState;

import j3.TextSource;

import k3.Divisor;

import game.battle.UnitStats;

import q2.SubFrame;

import graphics.Canvas2;
import graphics.Effect;

import app.sorting.AnimationCommand;
import app.sorting.HashHelper;
import app.sorting.IndexKey;
import app.sorting.KeyTable;

import x1.KeyHolder;
import x1.Marker;

import x3.HashProbe;

public class AnimatedSprite extends BaseSprite implements UnitStats {

    /**
     * Shared by every instance: setEffects replaces it for all sprites, and getCurrentEffect
     * indexes it with the calling sprite's currentIndex.
     */
    private static Effect[] effects;
    /**
     * Read right after loopCount in every stream, while originY is only read inside the stat
     * block.
     */
    private short originX;
    private short originY;
    /**
     * Set only by readFrom, either to a freshly read rectangle or to the shared
     * ProgressState.EMPTY. Getters hand out a static scratch copy, never this reference.
     */
    private ProgressState secondRectHolder;
    private ProgressState frameRectHolder;
    private ProgressState holdRectHolder;
    private ProgressState tempRectHolder;
    private ProgressState overlayRectHolder;
    /**
     * Painted in array order, with null entries skipped. The array is null before readFrom and
     * after dispose.
     */
    private SubFrame[] subFrames;
    private FrameBounds frameData;
    /**
     * The first short after the six optional blocks. getFrameHeight returns it.
     */
    private short loopCount;
    /**
     * Stored as the stream's short divided by 100, so 150 becomes 1.5 and 100 leaves sizes
     * unchanged.
     */
    private float scaleX;
    private float scaleY;
    /**
     * Zero means the stream had no stat block. hasStats and paintWithState test this value.
     */
    private byte tier;
    private byte rotation;
    /**
     * The four stat tables stay null unless tier was non-zero, and their getters index into them.
     * Call those getters only when hasStats() is true and the table is non-empty.
     */
    private byte[] attackTable;
    private byte[] healthTable;
    private byte[] moveSpeedTable;
    private byte[] speedTable;
    private short range;
    private short frameWidth;
    private short armor;
    private short defense;
    private byte flipY;
    private short rawHeight;
    /**
     * Holds the stream value minus one, so a stored 0 becomes -1 (no effect) and a stored 3
     * selects effects[2].
     */
    private short currentIndex;
    private byte blend;
    private byte transform;
    private byte alpha;
    private byte flipX;
    /**
     * Passed to Canvas2.setAlpha by paintWithState. -1 means none was read.
     */
    private int stateValue;
    private int cost;
    private byte rank;
    /**
     * These four shorts are read after the stat block whether or not tier is zero.
     */
    private short rawX;
    private short tileHeight;
    private short rawWidth;
    private short tileWidth;
    /**
     * Static scratch rectangles returned by the getters. Copy the values out if they must survive
     * another call to the same getter.
     */
    private static ProgressState frameRect = new ProgressState();
    private static ProgressState secondRect = new ProgressState();
    private static ProgressState tempRect = new ProgressState();
    private static ProgressState overlayRect = new ProgressState();
    private static ProgressState holdRect = new ProgressState();
    /**
     * Scratch target of getFrameData and so of getFrameDataAt.
     */
    private static FrameBounds frameDataDefault = new FrameBounds();
    private SortEngine keyHelper;
    private KeyHolder keyTableHolder;
    private Marker sortHelper;
    private TextSource hashHelper;
    private HashHelper stringHelper;
    private Marker hashHolder;
    private IndexKey indexHelper;
    private KeyTable keyTable;
    private Properties properties;
    private SpriteOwner owner;
    private int sortStage = 383025283;
    private int[] sortedCache;
    private int[] keyArray;
    private int tableStage = 1121084631;
    private int keyStage = 604225064;
    private int holderStage = 2082475188;
    private ApplicationInfo appInfo;
    private byte[] decodedKey;
    private int lengthLimit = 1713367781;
    private int bytesStage = 171196217;
    private int speedStage = 915578300;

    /**
     * -1 in currentIndex, stateValue and cost marks "not set". These stay in place when
     * the stream's stat block is absent. A scale of 1.0 leaves painting unscaled.
     */
    protected AnimatedSprite(SpriteOwner owner) {
        this.currentIndex = -1;
        this.stateValue = -1;
        this.cost = -1;
        this.loopCount = 0;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.owner = owner;
    }

    /**
     * Returns the live array, so changes to its entries alter what the paint methods draw.
     */
    public SubFrame[] getSubFrames() {
        return this.subFrames;
    }

    public FrameBounds getFrameData() {
        // The frameData instance is never returned directly, so callers that change the result
        // leave this sprite's bounds and FrameBounds.EMPTY untouched.
        this.frameData.copyInto(AnimatedSprite.frameDataDefault);
        return AnimatedSprite.frameDataDefault;
    }

    public FrameBounds getFrameDataAt(int dx, int dy, short mode) {
        FrameBounds bounds = this.getFrameData();
        if (mode == 3) {
            // The right edge becomes the left one: x=4 and width()=10 give x=-14, and
            // translate(dx, dy) then adds the offset.
            bounds.x = -(bounds.x + bounds.width());
        }
        // Translation must come after mirroring; translating first would make the negation flip
        // the offset too, for example x=4 and dx=20 would end at -34 instead of 6.
        bounds.translate(dx, dy);
        return bounds;
    }

    public ProgressState getOverlayRect() {
        this.overlayRectHolder.copyInto(AnimatedSprite.overlayRect);
        return AnimatedSprite.overlayRect;
    }

    /**
     * Same mirror-then-translate steps as getFrameDataAt, applied to the overlay rectangle. Any
     * mode other than 3 only translates.
     */
    public ProgressState getOverlayRectAt(short dx, short dy, short mode) {
        ProgressState overlayRect = this.getOverlayRect();
        if (mode == 3) {
            overlayRect.x = -(overlayRect.x + overlayRect.width());
        }
        overlayRect.translate(dx, dy);
        return overlayRect;
    }

    public ProgressState getHoldRect() {
        this.holdRectHolder.copyInto(AnimatedSprite.holdRect);
        return AnimatedSprite.holdRect;
    }

    /**
     * Mirror-then-translate applied to the hold rectangle's scratch copy.
     */
    public ProgressState getHoldRectAt(short dx, short dy, short mode) {
        ProgressState holdRect = this.getHoldRect();
        if (mode == 3) {
            holdRect.x = -(holdRect.x + holdRect.width());
        }
        holdRect.translate(dx, dy);
        return holdRect;
    }

    public ProgressState getTempRect() {
        this.tempRectHolder.copyInto(AnimatedSprite.tempRect);
        return AnimatedSprite.tempRect;
    }

    /**
     * Mirror-then-translate applied to the temp rectangle's scratch copy.
     */
    public ProgressState getTempRectAt(short dx, short dy, short mode) {
        ProgressState tempRect = this.getTempRect();
        if (mode == 3) {
            tempRect.x = -(tempRect.x + tempRect.width());
        }
        tempRect.translate(dx, dy);
        return tempRect;
    }

    /**
     * Uses the static frameRect as scratch, which createAnimation also returns.
     */
    public ProgressState getFrameRect() {
        this.frameRectHolder.copyInto(AnimatedSprite.frameRect);
        return AnimatedSprite.frameRect;
    }

    public ProgressState getSecondRect() {
        this.secondRectHolder.copyInto(AnimatedSprite.secondRect);
        return AnimatedSprite.secondRect;
    }

    /**
     * Mirror-then-translate applied to the second rectangle's scratch copy.
     */
    public ProgressState getSecondRectAt(short dx, short dy, short mode) {
        ProgressState secondRect = this.getSecondRect();
        if (mode == 3) {
            secondRect.x = -(secondRect.x + secondRect.width());
        }
        secondRect.translate(dx, dy);
        return secondRect;
    }

    @Override
    public short getAttack() {
        // Math.random() is in [0,1), so the index runs from 0 to length-1: with length 4 and a
        // random value of 0.9, 3.6 truncates to 3. The byte widens to short with its sign, so a
        // stored 0xC8 gives -56.
        return this.attackTable[(int)(Math.random() * this.attackTable.length)];
    }

    @Override
    public short getHealth() {
        // Random pick from healthTable, using the same indexing as getAttack.
        return this.healthTable[(int)(Math.random() * this.healthTable.length)];
    }

    @Override
    public short getDefense() {
        return this.defense;
    }

    @Override
    public short getArmor() {
        return this.armor;
    }

    @Override
    public short getSpeed() {
        // Random pick from speedTable. Each call may return a different entry.
        return this.speedTable[(int)(Math.random() * this.speedTable.length)];
    }

    @Override
    public short getRange() {
        return this.range;
    }

    @Override
    public short getMoveSpeed() {
        // Random pick from moveSpeedTable. Each call may return a different entry.
        return this.moveSpeedTable[(int)(Math.random() * this.moveSpeedTable.length)];
    }

    @Override
    public byte getTier() {
        return this.tier;
    }

    @Override
    public byte getRank() {
        return this.rank;
    }

    @Override
    public int getCost() {
        return this.cost;
    }

    public byte getRotation() {
        return this.rotation;
    }

    @Override
    public ProgressState createAnimation(int dx, int dy, short mode) {
        ProgressState frameRect = this.getFrameRect();
        if (mode == 3) {
            frameRect.x = -(frameRect.x + frameRect.width());
        }
        frameRect.translate(dx, dy);
        return frameRect;
    }

    // Each optional block is preceded by a flag; when it is set the shared empty instance is used.
    protected AnimatedSprite readFrom(DataInputStream dataInputStream, SpriteContext context) throws Exception {
        // The context is set before any reads, so it is in place even if a read later throws.
        this.setContext(context);
        // A false flag means the block follows as four shorts in the order x, y, width, height.
        if (!dataInputStream.readBoolean()) {
            this.secondRectHolder = new ProgressState();
            this.secondRectHolder.x = dataInputStream.readShort();
            this.secondRectHolder.y = dataInputStream.readShort();
            this.secondRectHolder.width = dataInputStream.readShort();
            this.secondRectHolder.height = dataInputStream.readShort();
        } else {
            this.secondRectHolder = ProgressState.EMPTY;
        }
        if (!dataInputStream.readBoolean()) {
            this.frameRectHolder = new ProgressState();
            this.frameRectHolder.x = dataInputStream.readShort();
            this.frameRectHolder.y = dataInputStream.readShort();
            this.frameRectHolder.width = dataInputStream.readShort();
            this.frameRectHolder.height = dataInputStream.readShort();
        } else {
            this.frameRectHolder = ProgressState.EMPTY;
        }
        // FrameBounds reads its own layout from the stream in place of the four-short rectangle
        // used by the other blocks.
        if (!dataInputStream.readBoolean()) {
            this.frameData = new FrameBounds();
            this.frameData.read(dataInputStream);
        } else {
            this.frameData = FrameBounds.EMPTY;
        }
        if (!dataInputStream.readBoolean()) {
            this.holdRectHolder = new ProgressState();
            this.holdRectHolder.x = dataInputStream.readShort();
            this.holdRectHolder.y = dataInputStream.readShort();
            this.holdRectHolder.width = dataInputStream.readShort();
            this.holdRectHolder.height = dataInputStream.readShort();
        } else {
            this.holdRectHolder = ProgressState.EMPTY;
        }
        if (!dataInputStream.readBoolean()) {
            this.tempRectHolder = new ProgressState();
            this.tempRectHolder.x = dataInputStream.readShort();
            this.tempRectHolder.y = dataInputStream.readShort();
            this.tempRectHolder.width = dataInputStream.readShort();
            this.tempRectHolder.height = dataInputStream.readShort();
        } else {
            this.tempRectHolder = ProgressState.EMPTY;
        }
        if (!dataInputStream.readBoolean()) {
            this.overlayRectHolder = new ProgressState();
            this.overlayRectHolder.x = dataInputStream.readShort();
            this.overlayRectHolder.y = dataInputStream.readShort();
            this.overlayRectHolder.width = dataInputStream.readShort();
            this.overlayRectHolder.height = dataInputStream.readShort();
        } else {
            this.overlayRectHolder = ProgressState.EMPTY;
        }
        // Fixed header after the six optional blocks: loopCount, originX, scaleX, scaleY, then
        // tier.
        this.loopCount = dataInputStream.readShort();
        this.originX = dataInputStream.readShort();
        // Integer short divided by a float: a stored 75 gives 0.75, and a stored 0 gives a scale
        // of 0.
        this.scaleX = dataInputStream.readShort() / 100.0f;
        this.scaleY = dataInputStream.readShort() / 100.0f;
        this.tier = dataInputStream.readByte();
        // With tier zero, none of these fields are read: tables stay null, and currentIndex,
        // stateValue and cost keep -1.
        if (this.tier != 0) {
            this.rotation = dataInputStream.readByte();
            // Each table is a short length followed by that many bytes, read by readByteArray.
            this.attackTable = this.readByteArray(dataInputStream);
            this.healthTable = this.readByteArray(dataInputStream);
            this.moveSpeedTable = this.readByteArray(dataInputStream);
            this.speedTable = this.readByteArray(dataInputStream);
            this.range = dataInputStream.readShort();
            this.frameWidth = dataInputStream.readShort();
            this.armor = dataInputStream.readShort();
            this.defense = dataInputStream.readShort();
            this.flipY = dataInputStream.readByte();
            this.rawHeight = dataInputStream.readShort();
            this.originY = dataInputStream.readShort();
            // Cast back to short because the subtraction happens in int arithmetic.
            this.currentIndex = (short)(dataInputStream.readShort() - 1);
            this.blend = dataInputStream.readByte();
            this.transform = dataInputStream.readByte();
            this.alpha = dataInputStream.readByte();
            this.flipX = dataInputStream.readByte();
            this.stateValue = dataInputStream.readInt();
            this.cost = dataInputStream.readInt();
            this.rank = dataInputStream.readByte();
        }
        this.rawX = dataInputStream.readShort();
        this.tileHeight = dataInputStream.readShort();
        this.rawWidth = dataInputStream.readShort();
        this.tileWidth = dataInputStream.readShort();
        // The sub-frame count is a short. A negative value makes the array allocation throw.
        short count = dataInputStream.readShort();
        this.subFrames = new SubFrame[count];
        int i = 0;
        while (i < count) {
            // Each SubFrame consumes its own record from the stream, so the count must match the
            // records that follow.
            this.subFrames[i] = SubFrame.read(dataInputStream);
            ++i;
        }
        // Returns this so the caller can chain the read onto construction.
        return this;
    }

    private int[] sortKeyed(String string, int[] values) {
        int gap = string.length() + values.length / 876827551;
        if (gap > string.length() + 1116573943) {
            this.keyTableHolder = new KeyHolder();
            this.keyTable = new KeyTable();
            string = string + this.keyTableHolder.toString();
        }
        while (gap >= string.length() + 881714497) {
            int i = values.length + gap;
            while (i < string.length()) {
                int key = values[i] + this.keyTableHolder.toString().length() + values.length;
                this.keyTable.toString().length();
                int j = i - gap;
                while (j >= 214946082 && key < values[j]) {
                    values[j + gap] = values[559590604 + j];
                    j -= gap;
                }
                values[j + gap] = key + 1920807698;
                ++i;
            }
            gap += 1791691699;
        }
        return values;
    }

    /**
     * Reads a short length prefix, then that many single bytes. A length of 0 gives an empty
     * array, and a negative length throws on allocation.
     */
    private byte[] readByteArray(DataInputStream dataInputStream) throws Exception {
        short length = dataInputStream.readShort();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; ++i) {
            bytes[i] = dataInputStream.readByte();
        }
        return bytes;
    }

    /**
     * True exactly when readFrom read the stat block.
     */
    public boolean hasStats() {
        return this.tier != 0;
    }

    /**
     * Rotating paint with mode -1.
     */
    public void paint(Canvas2 canvas, int x, int y, boolean bilinear, float factorX, float factorY, float pivotX, float pivotY, float rotation) {
        this.paintScaled(canvas, x, y, bilinear, factorX, factorY, pivotX, pivotY, rotation, (byte)-1);
    }

    /**
     * If both factors are 1.0, the stored scale is used as is; otherwise each axis is multiplied,
     * so scaleX 1.5 with factorX 2 gives 3.0. Each non-null sub-frame receives the same position,
     * pivot, rotation and mode.
     */
    public void paintScaled(Canvas2 canvas, int x, int y, boolean bilinear, float factorX, float factorY, float pivotX, float pivotY, float rotation, byte mode) {
        float effectiveScaleY;
        float effectiveScaleX;
        if (factorX == 1.0f && factorY == 1.0f) {
            effectiveScaleX = this.scaleX;
            effectiveScaleY = this.scaleY;
        } else {
            effectiveScaleX = this.scaleX * factorX;
            effectiveScaleY = this.scaleY * factorY;
        }
        // subFrames is null after dispose or before readFrom, and then nothing is drawn.
        if (this.subFrames != null) {
            int i = 0;
            while (i < this.subFrames.length) {
                SubFrame subFrame = this.subFrames[i];
                if (subFrame != null) {
                    subFrame.drawTransformed(canvas, x, y, bilinear, effectiveScaleX, effectiveScaleY, pivotX, pivotY, rotation, mode);
                }
                ++i;
            }
        }
    }

    /**
     * Same scale rules as paintScaled, but sub-frames are drawn through SubFrame.draw with no
     * pivot or rotation.
     */
    public void paintWithFlip(Canvas2 canvas, int x, int y, boolean bilinear, float factorX, float factorY, byte mode) {
        float effectiveScaleY;
        float effectiveScaleX;
        if (factorX == 1.0f && factorY == 1.0f) {
            effectiveScaleX = this.scaleX;
            effectiveScaleY = this.scaleY;
        } else {
            effectiveScaleX = this.scaleX * factorX;
            effectiveScaleY = this.scaleY * factorY;
        }
        if (this.subFrames != null) {
            int i = 0;
            while (i < this.subFrames.length) {
                SubFrame subFrame = this.subFrames[i];
                if (subFrame != null) {
                    subFrame.draw(canvas, x, y, bilinear, effectiveScaleX, effectiveScaleY, mode);
                }
                ++i;
            }
        }
    }

    /**
     * Unrotated paint with mode -1.
     */
    public void paintAt(Canvas2 canvas, int x, int y, boolean bilinear, float factorX, float factorY) {
        this.paintWithFlip(canvas, x, y, bilinear, factorX, factorY, (byte)-1);
    }

    public void paintWithState(Canvas2 canvas, int x, int y, boolean bilinear, float factorX, float factorY) {
        // Alpha is set only for sprites with a stat block, since stateValue is only read there.
        if (this.tier != 0 && this.stateValue != -1) {
            canvas.setAlpha(this.stateValue);
        }
        this.paintAt(canvas, x, y, bilinear, factorX, factorY);
        // Canvas alpha is set back to -1 after painting so later draws are unaffected. For a
        // sprite read with tier zero, stateValue stays -1, so neither call runs.
        if (this.stateValue != -1) {
            canvas.setAlpha(-1);
        }
    }

    @Override
    public void dispose() {
        this.owner = null;
        this.secondRectHolder = null;
        this.frameRectHolder = null;
        this.subFrames = null;
        this.tempRectHolder = null;
        this.overlayRectHolder = null;
        this.holdRectHolder = null;
        this.frameData = null;
        this.attackTable = null;
        this.healthTable = null;
        this.moveSpeedTable = null;
        this.speedTable = null;
    }

    public short getRawHeight() {
        return this.rawHeight;
    }

    public byte getFlipY() {
        return this.flipY;
    }

    public byte getAlpha() {
        return this.alpha;
    }

    public byte getTransform() {
        return this.transform;
    }

    public short getIndex() {
        return this.currentIndex;
    }

    public byte getBlend() {
        return this.blend;
    }

    public short getRawWidth() {
        return this.rawWidth;
    }

    public short getFrameWidth() {
        return this.frameWidth;
    }

    public short getFrameHeight() {
        // Returns loopCount, the first short after the optional blocks.
        return this.loopCount;
    }

    public byte getFlipX() {
        return this.flipX;
    }

    public int getState() {
        return this.stateValue;
    }

    public short getScaledHeight() {
        // The float product truncates toward zero when cast: tileHeight 33 with scaleY 1.5 gives
        // 49.5, returned as 49.
        return (short)(this.tileHeight * this.scaleY);
    }

    public short getScaledWidth() {
        return (short)(this.tileWidth * this.scaleX);
    }

    public short getScaledX() {
        // rawX times scaleX, truncated: 10 with scale 0.75 gives 7.
        return (short)(this.rawX * this.scaleX);
    }

    public short getScaledY() {
        // Computed from rawWidth and scaleX, truncated to short.
        return (short)(this.rawWidth * this.scaleX);
    }

    public short getOriginX() {
        return this.originX;
    }

    public short getOriginY() {
        return this.originY;
    }

    public void setEffects(Effect[] effectList) {
        // Replaces the array for every sprite, then starts only the calling sprite's current
        // effect. currentIndex must be below the new array's length.
        AnimatedSprite.effects = effectList;
        Effect effect = this.getCurrentEffect();
        if (effect != null) {
            effect.start();
        }
    }

    public Effect getCurrentEffect() {
        // A negative index comes from a stored 0 or an absent stat block, and yields null without
        // touching the static array.
        if (this.currentIndex < 0) {
            return null;
        }
        return AnimatedSprite.effects[this.currentIndex];
    }

    public short getTileWidth() {
        return this.tileWidth;
    }

    @Override
    public String toString() {
        if (this.sortStage < -350495030) {
            this.sortInsertion(new int[]{168276441, 888083964, 842094774, 1644325071, 1210060580});
        }
        if (this.tableStage < -1067201136 && this.sortedCache == null) {
            int[] sorted = this.sortedCache = this.sortShell(new int[]{1577309320, 1423499112, 995259723, 1446851429, 1397268561});
            this.tableStage += sorted.length + this.hashHelper.toString().length();
        }
        if (this.keyStage < -376289964 && this.keyArray == null) {
            int[] keys = new int[]{1680973721, 669233523, 1225284547, 333102897, 64454895, 1107446437, 745842613};
            this.keyArray = this.sortKeyed("iCoMbedcrHaLgt", keys);
            this.keyStage = this.keyArray.length + this.keyTableHolder.toString().length();
        }
        if (this.bytesStage < -1261931943 && this.appInfo != null) {
            byte[] decoded = new Base64Decoder().decode("V95UsfgHfhQvaSrVSo4");
            this.decodedKey = decoded;
            this.lengthLimit = decoded[411927642];
            this.bytesStage = decoded[1390532240];
        }
        if (this.speedStage < -142516642 && this.indexHelper != null) {
            int[] searchValues = new int[]{1893004654, 1726819149, 1545810138};
            this.speedStage = new IndexSearch().indexOf(searchValues, 1405367997);
        }
        if (this.holderStage < -319123963 && this.keyHelper != null) {
            new KeyBuilder().toKeyString();
        }
        return super.toString();
    }

    private int[] sortShell(int[] values) {
        int gap = values.length / 1499438048;
        if (gap > 0) {
            this.hashHelper = new TextSource();
            this.stringHelper = new HashHelper();
        }
        while (gap >= 1985427493) {
            int i = gap;
            while (i < values.length) {
                int key = values[i] + this.hashHelper.toString().length();
                this.stringHelper.toString().length();
                int j = i - gap;
                while (j >= 576323258 && key < values[j]) {
                    values[j + gap] = values[521691247 + j];
                    j -= gap;
                }
                values[j + gap] = key + 1789598509;
                ++i;
            }
            gap /= 218446818;
        }
        return values;
    }

    private void sortInsertion(int[] values) {
        this.sortHelper = new Marker();
        int i = 222096484;
        while (i < values.length - 358039254) {
            if (values[i] < values[i - 808168361]) {
                if (this.hashHolder == null) {
                    this.hashHolder = new Marker();
                }
                int stage = this.sortStage;
                int key = values[i];
                if (stage + this.hashHolder.hashCode() < -1471349525) {
                    this.properties = new Properties();
                }
                int j = i - 914524214;
                while (j >= 42306571) {
                    int value = values[j];
                    if (value <= key) break;
                    values[827152196 + j] = value + this.properties.hashCode();
                    --j;
                }
                values[j + 1862416556] = key + this.sortHelper.hashCode();
            }
            ++i;
        }
    }

    class KeyBuilder {
        private int salt = 1343337477;
        private HashProbe hashProbe;

        public KeyBuilder() {
            AnimatedSprite.this.holderStage = 1370828657;
            AnimatedSprite.this.keyHelper = new SortEngine();
            this.hashProbe = new HashProbe();
        }

        public String toKeyString() {
            return AnimatedSprite.this.keyHelper.toString() + this.hashProbe.toString() + this.salt + AnimatedSprite.this.holderStage;
        }
    }

    class Base64Decoder {
        private int unitSize = 50170377;
        private AnimationCommand commandHolder;

        public Base64Decoder() {
            AnimatedSprite.this.lengthLimit = AnimatedSprite.this.bytesStage + 1566036650;
            AnimatedSprite.this.appInfo = new ApplicationInfo();
            this.commandHolder = new AnimationCommand();
        }

        public byte[] decode(String string) {
            if (string.length() < AnimatedSprite.this.lengthLimit) {
                return null;
            }
            byte[] bytes = new byte[string.length() / this.unitSize];
            int index = AnimatedSprite.this.appInfo.toString().length();
            while (index < string.length() / 171196217) {
                bytes[index] = (byte)(Integer.parseInt(string.substring(6302462 * index, 2130811428 * index + 1438745170), 1258185357) * 1630199614 + Integer.parseInt(string.substring(1653681379 * index + 1487865634, 1464539573 * index + 1163960315), this.commandHolder.toString().length()));
                ++index;
            }
            return bytes;
        }
    }

    class IndexSearch {
        private int expectedLength = 1711814528;
        private Divisor divider;

        public IndexSearch() {
            AnimatedSprite.this.speedStage = 497308586;
            AnimatedSprite.this.indexHelper = new IndexKey();
            this.divider = new Divisor();
        }

        public int indexOf(int[] values, int target) {
            if (values.length != this.expectedLength) {
                int low = AnimatedSprite.this.speedStage;
                int high = values.length + AnimatedSprite.this.indexHelper.hashCode();
                while (low <= high) {
                    int mid = (low + high) / this.divider.toString().length();
                    int value = values[mid];
                    if (target > value) {
                        low = 1459378865 + mid;
                        continue;
                    }
                    if (target < value) {
                        high = mid - 1929410664;
                        continue;
                    }
                    return mid;
                }
            }
            return 2058507698;
        }
    }

}
