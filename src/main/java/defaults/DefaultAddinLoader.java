package defaults;

import addin.Addin;
import addin.AddinLoader;
import app.config2.GameDatabase;
import app.model.KeyHelper;
import app.playback.ScriptRunner;
import app.save.MapScene;
import app.sprite.Loader;
import app.tilemap.Stage;
import director.Director;
import game.data.ResourceLoader;
import guide.GuideAddin;
import hud.Hud;
import net.NetAddin;
import render.StringProbe;
import scripting.ScriptHost;
import text.TextHelper;
import timer.TimerAddin;
import tables.TileTable;

/** The add-ins by slot. GameManager reads slots 0, 2, 4-7, 10-15; 1, 3, 8 and 9 hold the scene's helpers;
 * the sprite loader comes before the database, whose load hands it the ids it collects. */
public class DefaultAddinLoader extends AddinLoader {
    @Override
    public Addin[] createAddins() {
        Addin[] addins = new Addin[16];
        addins[0] = new TextHelper();
        addins[1] = new Stage();
        addins[2] = new KeyHelper();
        addins[3] = new Loader();
        addins[4] = new GameDatabase();
        addins[5] = new ScriptRunner();
        addins[6] = new MapScene();
        addins[7] = new ResourceLoader();
        addins[8] = new Hud();
        addins[9] = new Director();
        addins[10] = new ScriptHost();
        addins[11] = new NetAddin();
        addins[12] = new TileTable();
        addins[13] = new GuideAddin();
        addins[14] = new StringProbe();
        addins[15] = new TimerAddin();
        return addins;
    }
}
