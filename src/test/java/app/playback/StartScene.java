package app.playback;

import static org.junit.Assert.assertEquals;

import com.game.core.activity.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;

import app.save.MapScene;
import app.tilemap.TileMap;
import game.battle.Actor;
import game.battle.ActorEntry;
import game.core.GameManager;
import loading.Anchor;
import merge.MergeHelper;

/**
 * Test fixture: the game launched as the activity does it, with the start scene spawned from the shipped
 * stage data (tile map, actors 0 and 1, script). Also reads rule and action bodies through the registry.
 */
public final class StartScene {
    public final GameManager game;
    public final ScriptRunner runner;
    public final app.save.Scene scene;
    /** Actors 0 at (40,40) and 1 at (88,56), both running the stage's frame table 0. */
    public final Actor first;
    public final Actor second;

    private final byte scrollDirection = TileMap.getScrollDirection();
    private final short scrollPeriod = TileMap.getScrollPeriod();

    public StartScene() {
        game = Robolectric.buildActivity(MainActivity.class).setup().get().getGame();
        runner = game.getScriptAddin();
        MapScene maps = game.getSceneAddin();
        scene = maps.spawnScene(maps.getStartSceneId(), new Anchor() {
            @Override
            public void setProgress(int progress) {
            }

            @Override
            public void onLoaded(int code, ActorEntry entry) {
            }

            @Override
            public void onLoadFailed() {
            }
        }, 0, 90);
        first = scene == null ? null : scene.findActor(0);
        second = scene == null ? null : scene.findActor(1);
    }

    /** Puts back what scripts change for every later test in this JVM: the map's auto-scroll and the hero. */
    public void restoreGlobals() {
        TileMap.setScrollDirection(scrollDirection);
        TileMap.setScrollPeriod(scrollPeriod);
        TileMap.setAccelStep((short) 0);
        TileMap.setScrollSpeed((short) 0);
        if (scene != null) {
            scene.setCurrentHero(0);
        }
    }

    public interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    static DataInputStream stream(Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.write(new DataOutputStream(bytes));
        return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }

    /** The registry's action for id, with body read into it; the body must be read to its end. */
    public static Action action(int id, Body body) throws Exception {
        DataInputStream in = stream(body);
        Action action = new MergeHelper().actionAt(id);
        action.read(in);
        assertEquals("bytes left in the body of action " + id, 0, in.available());
        return action;
    }

    /** The registry's rule for id, with body read into it; the body must be read to its end. */
    public static Rule rule(int id, Body body) throws Exception {
        DataInputStream in = stream(body);
        Rule rule = new MergeHelper().ruleAt(id);
        rule.read(in);
        assertEquals("bytes left in the body of rule " + id, 0, in.available());
        return rule;
    }
}
