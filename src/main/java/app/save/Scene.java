package app.save;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.playback.FrameTable;
import app.playback.ScriptRunner;
import app.tilemap.TileMap;
import graphics.Canvas2;
import game.battle.Actor;
import game.battle.ActorEntry;
import render.Renderer;

/**
 * The live scene of one stage: its tile map, frame tables, actors and viewport. The actors that
 * keep their state across scenes (the actor slots, indexed by actor id), the current hero and the
 * entry point are global.
 */
public abstract class Scene {
    /** Pattern ids: 0 holds the scene values as {key, value} rows; 2 and 4 the map layers by row. */
    private static final int VALUES_PATTERN = 0;
    private static final byte[] MAP_LAYERS = { 2, 4 };

    private static ActorEntry[] actors = new ActorEntry[0];
    private static short actorCapacity;
    private static int currentHero;
    private static int entryPoint;

    protected final MapScene owner;
    protected final SaveStateManager manager;
    private final List<Actor> actorList = new ArrayList<>();
    private final Map<Integer, Integer> values = new HashMap<>();
    private final Viewport viewport = new Viewport(this);
    private TileMap map;
    private FrameTable[] frameTables;

    protected Scene(MapScene owner, SaveStateManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    public static void setActors(ActorEntry[] entries) {
        actors = entries;
    }

    public static ActorEntry[] getActors() {
        return actors;
    }

    /** The current hero, or null when its slot is empty. */
    public static ActorEntry current() {
        return currentHero >= 0 && currentHero < actors.length ? actors[currentHero] : null;
    }

    public static short getActorCapacity() {
        return actorCapacity;
    }

    public static void setActorCapacity(short capacity) {
        actorCapacity = capacity;
    }

    public static int getEntryPoint() {
        return entryPoint;
    }

    public static void resetGlobals() {
        currentHero = 0;
        entryPoint = 0;
        actorCapacity = 0;
    }

    public void setEntryPoint(int point) {
        entryPoint = point;
    }

    public void setCurrentHero(int actorId) {
        currentHero = actorId;
    }

    /** The actor in the given slot, or null. */
    public Actor getActor(int actorId) {
        return actorId >= 0 && actorId < actors.length ? actors[actorId] : null;
    }

    /** The first actor on this scene with the given actor id, or null. */
    public Actor findActor(int actorId) {
        for (Actor a : actorList) {
            if (a.getActorId() == actorId) {
                return a;
            }
        }
        return null;
    }

    /** The first actor on this scene with the given library id, or null. */
    public Actor findSceneActor(int libId) {
        for (Actor a : actorList) {
            if (a.getLibId() == libId) {
                return a;
            }
        }
        return null;
    }

    public int countActors(int libId) {
        int n = 0;
        for (Actor a : actorList) {
            if (a.getLibId() == libId) {
                n++;
            }
        }
        return n;
    }

    public List<Actor> getActorList() {
        return actorList;
    }

    /** Puts the actor on this scene; an actor already on it is not added twice. */
    public void addActor(Actor actor) {
        if (actor != null && !actorList.contains(actor)) {
            actorList.add(actor);
            actor.setScene(this);
        }
    }

    /** Puts the hero that comes from the previous scene on this one. */
    public void bind(ActorEntry hero) {
        addActor(hero);
    }

    /** Places the current hero at the entry point, a cell index of the map, and centres the view on it. */
    public void start() {
        ActorEntry hero = current();
        if (hero != null && map != null && entryPoint >= 0) {
            int col = entryPoint % map.getColumnCount();
            int row = entryPoint / map.getColumnCount();
            hero.setPosition(col * map.getTileWidth() + map.getTileWidth() / 2,
                    row * map.getTileHeight() + map.getTileHeight() / 2);
        }
    }

    /**
     * One frame: every actor moves a step and animates; then the actors with a script try their
     * triggers until one starts a script (the runner runs one script at a time); the view follows
     * the hero.
     */
    public void update() {
        List<Actor> list = new ArrayList<>(actorList);
        for (Actor a : list) {
            a.updateFrame();
        }
        ScriptRunner runner = owner.getScriptRunner();
        if (runner != null && !runner.isRunning()) {
            for (Actor a : list) {
                if (a.getFrames() != null && !a.isScriptRunning()) {
                    a.accept(runner);
                    if (runner.isRunning()) {
                        break;
                    }
                }
            }
        }
        viewport.update();
    }

    /**
     * Draws the map, the actors' sprites and, by z-order, the texts scripts showed since the last
     * paint (each at its anchor actor, or at the screen's origin), then drops those texts.
     */
    public void paint(Canvas2 g) {
        int dx = TileMap.getOffsetX() - TileMap.getScrollX();
        int dy = TileMap.getOffsetY() - TileMap.getScrollY();
        if (map != null) {
            map.render(g, TileMap.getScrollX(), TileMap.getScrollY());
        }
        for (Actor a : actorList) {
            a.paint(g, owner.getLoader(), dx, dy);
        }
        List<Renderer.Text> texts = Renderer.instance().getTexts();
        texts.sort(Comparator.comparingInt(Renderer.Text::zOrder));
        for (Renderer.Text t : texts) {
            Actor anchor = t.anchor();
            int x = anchor == null ? 0 : anchor.getX() + dx;
            int y = anchor == null ? 0 : anchor.getY() + dy;
            g.drawTextLayout(t.text(), x, y, t.width(), t.height(), t.align(), t.padding());
        }
        texts.clear();
    }

    public TileMap getMapData() {
        return map;
    }

    public void setTileMap(TileMap map) {
        this.map = map;
    }

    public void setFrameTables(FrameTable[] tables) {
        frameTables = tables;
    }

    /** The stage's scripts; an actor's script is one of them. */
    public FrameTable[] getFrameTables() {
        return frameTables;
    }

    public void setResourcePath(String path) {
    }

    public Viewport getViewport() {
        return viewport;
    }

    public void applyValue(short key, int value) {
        values.put((int) key, value);
    }

    /** Whether bit `bit` of scene value `key` is set; mode 0 is the only mode. */
    public boolean getFlag(int key, int bit, byte mode) {
        Integer v = values.get(key);
        return v != null && (v >> bit & 1) != 0;
    }

    /**
     * Starts or stops the map's auto-scroll: direction 0 up, 1 down, 2 left, 3 right; the view
     * moves by speed every period frames, and speed grows by accelStep.
     */
    public void playAnimation(boolean enabled, short period, byte direction, byte accelStep, short speed) {
        if (enabled) {
            TileMap.setScrollDirection(direction);
            TileMap.setScrollPeriod(period);
            TileMap.setAccelStep(accelStep);
            TileMap.setScrollSpeed(speed);
        } else {
            TileMap.setAccelStep((short) 0);
            TileMap.setScrollSpeed((short) 0);
        }
    }

    /** Makes the actor in the given slot the current hero, whom the view follows. */
    public void applyActor(int actorId) {
        setCurrentHero(actorId);
    }

    /** Hands the scene values and the map layers to the save manager, filed under this stage. */
    public void storePatterns() {
        int[][] rows = new int[values.size()][];
        int i = 0;
        for (Map.Entry<Integer, Integer> e : values.entrySet()) {
            rows[i++] = new int[] { e.getKey(), e.getValue() };
        }
        manager.putPattern(0, VALUES_PATTERN, rows);
        if (map == null) {
            return;
        }
        for (byte layer : MAP_LAYERS) {
            int[][] cells = new int[map.getRowCount()][map.getColumnCount()];
            for (int y = 0; y < cells.length; y++) {
                for (int x = 0; x < cells[y].length; x++) {
                    cells[y][x] = map.getCellFast(layer, x, y);
                }
            }
            manager.putPattern(0, layer, cells);
        }
    }

    public void applyPattern(int id, int[][] pattern) {
        if (id == VALUES_PATTERN) {
            for (int[] row : pattern) {
                values.put(row[0], row[1]);
            }
        } else if (map != null) {
            for (int y = 0; y < pattern.length; y++) {
                for (int x = 0; x < pattern[y].length; x++) {
                    map.setCellValue((byte) id, x, y, (short) pattern[y][x]);
                }
            }
        }
    }

    /**
     * Takes the actors off the scene; the actor slots keep theirs. A script still running on them
     * ends here, so state 1 never steps it without its scene and actors.
     */
    public void dispose() {
        ScriptRunner runner = owner.getScriptRunner();
        if (runner != null) {
            runner.stop();
        }
        for (Actor a : actorList) {
            if (a.getActorId() < 0 || a.getActorId() >= actors.length || actors[a.getActorId()] != a) {
                a.dispose();
            } else {
                a.setScene(null);
            }
        }
        actorList.clear();
        values.clear();
        map = null;
        frameTables = null;
    }
}
