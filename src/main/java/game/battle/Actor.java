package game.battle;

import java.util.ArrayList;
import java.util.List;

import app.playback.AbstractScriptBase;
import app.sprite.AnimatedSprite;
import app.sprite.Loader;
import app.sprite.SpriteSet;
import app.tilemap.TileMap;
import com.badlogic.gdx.math.MathUtils;
import graphics.Canvas2;
import tiles.Tile;

/**
 * A scripted game object on the scene: stats, two 32-bit flag words, a map position, slot and
 * parameter arrays that effects read and write, a script and the actors linked to it.
 */
public class Actor extends ScratchBuffer {
    /** Stat 0 is the library id and stat 10 the actor id (the slot in Scene.getActors()). */
    public static final int STAT_LIB_ID = 0;
    public static final int STAT_ACTOR_ID = 10;
    /** Base info (positions) 7 and 8 are the x and y in pixels. */
    public static final int BASE_X = 7;
    public static final int BASE_Y = 8;
    /** Length of the slot, parameter, override, position and multiplier arrays. */
    public static final int SLOT_COUNT = 16;
    /** BattleUnit.getStat scales skill properties up to index 29 by multipliers[index]. */
    public static final int MULTIPLIER_COUNT = 30;
    /** Flip bits handed to the sprite's sub-frames when the actor's sprite is drawn mirrored. */
    public static final byte FLIP_X = 1;
    public static final byte FLIP_Y = 2;
    /** Flag of an actor that guards: actions that don't ignore guard miss it (tryAction). */
    public static final int FLAG_GUARD = 1 << 16;

    public short[] stats;
    public int[] multipliers = new int[MULTIPLIER_COUNT];
    public int[] slots = new int[SLOT_COUNT];
    public int[] params = new int[SLOT_COUNT];
    public int[] overrides = new int[SLOT_COUNT];
    public short[] positions = new short[SLOT_COUNT];

    private int flags;
    private int highFlags;
    private int state;
    private float vSpeed;
    private int count;
    private int indexA;
    private int indexB;
    private short scrollX;
    private short scrollY;
    private Tile tile;
    private int spriteFrom;
    private int spriteTo;
    private int spriteFrame;
    private boolean spriteVisible = true;
    private boolean flipX;
    private boolean flipY;
    private final List<Short> values = new ArrayList<>();
    private final List<Actor> children = new ArrayList<>();
    private Actor group;
    private AbstractScriptBase script;
    private app.save.Scene scene;
    /** What buffs added to each stat since the actor was made or restored; null while none did. */
    protected short[] buffs;

    public Actor(short[] stats) {
        this.stats = stats;
        java.util.Arrays.fill(multipliers, 10000);
    }

    public interface OnApply {
        void apply(Actor user, UnitStatus effect, Actor target);
    }

    public short getLibId() {
        return stats[STAT_LIB_ID];
    }

    public short getActorId() {
        return stats[STAT_ACTOR_ID];
    }

    public void setFlag(int mask) {
        flags |= mask;
    }

    public void clearFlag(int mask) {
        flags &= ~mask;
    }

    public boolean checkFlag(int mask) {
        return (flags & mask) != 0;
    }

    public void setHighFlag(int mask) {
        highFlags |= mask;
    }

    public void clearHighFlag(int mask) {
        highFlags &= ~mask;
    }

    public boolean checkHighFlag(int mask) {
        return (highFlags & mask) != 0;
    }

    public int getFlags() {
        return flags;
    }

    public int getHighFlags() {
        return highFlags;
    }

    protected void setFlags(int flags, int highFlags) {
        this.flags = flags;
        this.highFlags = highFlags;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getX() {
        return positions[BASE_X];
    }

    public int getY() {
        return positions[BASE_Y];
    }

    public void setPosition(int x, int y) {
        positions[BASE_X] = (short) x;
        positions[BASE_Y] = (short) y;
    }

    public float getVSpeed() {
        return vSpeed;
    }

    public app.save.Scene getScene() {
        return scene;
    }

    public void setScene(app.save.Scene scene) {
        this.scene = scene;
    }

    /** The map of the actor's scene, or null when it is on no scene. */
    public TileMap getTileMap() {
        return scene == null ? null : scene.getMapData();
    }

    public void setScript(AbstractScriptBase script) {
        this.script = script;
    }

    /** The actor this one is linked under; its children are the linked actors. */
    public Actor getGroup() {
        return group;
    }

    public List<Actor> getChildren() {
        return children;
    }

    /** Links child under this actor and returns it. */
    public Actor link(Actor child) {
        if (child.group != null) {
            child.group.children.remove(child);
        }
        child.group = this;
        children.add(child);
        return child;
    }

    public void setIndexA(int index) {
        indexA = index;
    }

    public void setIndexB(int index) {
        indexB = index;
    }

    /** Sets params[from..to] (both inclusive) to value. */
    public void setRange(short from, short to, int value) {
        for (int i = from; i <= to; i++) {
            params[i] = value;
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void addValue(short value) {
        values.add(value);
    }

    public void removeValue(short value) {
        values.remove((Short) value);
    }

    /** Replaces every held value equal to from by to. */
    public void replaceValues(short from, short to) {
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) == from) {
                values.set(i, to);
            }
        }
    }

    public void clear() {
        values.clear();
    }

    public List<Short> getValues() {
        return values;
    }

    public void setScroll(short x, short y) {
        scrollX = x;
        scrollY = y;
    }

    public void setTile(Tile tile) {
        this.tile = tile;
    }

    /** The count that effects set (-1: none); the display condition compares it. */
    public int getCount() {
        return count;
    }

    /** Layer 0 is the stats, any other layer the base info. */
    public int getStat(int layer, byte kind) {
        return layer == 0 ? stats[kind] : positions[kind];
    }

    public void setBaseInfo(byte kind, short value) {
        positions[kind] = value;
    }

    /**
     * Shows sprites from..to of the sprite record (tile, when given, replaces the record), one a
     * frame and then again from the first; visible false hides the actor's sprite.
     */
    public void drawSprite(Tile tile, int from, int to, boolean visible, boolean flipX, boolean flipY) {
        if (tile != null) {
            this.tile = tile;
        }
        spriteFrom = from;
        spriteTo = to;
        spriteFrame = from;
        spriteVisible = visible;
        this.flipX = flipX;
        this.flipY = flipY;
    }

    /** The sprite record the actor paints: its tile's index once one is set, else its library id. */
    public short getSpriteRecord() {
        return tile != null ? tile.getIndex() : getLibId();
    }

    /** One frame: a step of the current move and the next sprite of the shown range. */
    public void updateFrame() {
        updateMove();
        spriteFrame = spriteFrame < spriteTo ? spriteFrame + 1 : spriteFrom;
    }

    /** Paints the current sprite of the actor's record at its position shifted by (dx, dy). */
    public void paint(Canvas2 g, Loader loader, int dx, int dy) {
        SpriteSet set = loader == null ? null : loader.getSpriteSet(getSpriteRecord());
        if (!spriteVisible || set == null || spriteFrame < 0 || spriteFrame >= set.getSprites().length) {
            return;
        }
        AnimatedSprite sprite = set.getSprites()[spriteFrame];
        int x = getX() + dx;
        int y = getY() + dy;
        if (flipX || flipY) {
            sprite.paintWithFlip(g, x, y, false, 1f, 1f, (byte) ((flipX ? FLIP_X : 0) | (flipY ? FLIP_Y : 0)));
        } else {
            sprite.paintWithState(g, x, y, false, 1f, 1f);
        }
    }

    /**
     * Whether an action lands on this actor: a guaranteed or forced one always does; a random miss
     * misses one time in two; a guarding actor (FLAG_GUARD) is missed unless the action ignores
     * guard. The caller then applies it (onApply) and marks the target.
     */
    public boolean tryAction(Actor owner, UnitStatus effect, Object source, int pow, int count, byte mode,
            boolean stopTurn, boolean missRandom, boolean keepRate, boolean ignoreRounding, boolean ignoreGuard,
            boolean reduceAgi, boolean reduceDex, boolean reduceLevel, boolean reduceWInt, boolean guaranteed,
            boolean applyStats, boolean notify, boolean noCritical, boolean forceLand, Object extra,
            OnApply onApply) {
        if (guaranteed || forceLand) {
            return true;
        }
        if (missRandom && MathUtils.randomBoolean()) {
            return false;
        }
        return ignoreGuard || !checkFlag(FLAG_GUARD);
    }

    /** Sets a stat to its buffed value and keeps the change, which a save leaves out (ActorEntry.pauseBuffs). */
    public void buff(int index, short value) {
        if (buffs == null) {
            buffs = new short[stats.length];
        }
        buffs[index] += value - stats[index];
        stats[index] = value;
    }

    public void dispose() {
        if (group != null) {
            group.children.remove(this);
            group = null;
        }
        for (Actor child : children) {
            child.group = null;
        }
        children.clear();
        clearBindingObjects();
        script = null;
        scene = null;
    }
}
