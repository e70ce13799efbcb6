package app.sprite;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import graphics.AssetLoader;

/**
 * The sprite-record loader add-in. It registers itself so MapScene and GameDatabase receive it:
 * MapScene names its sound folder, GameDatabase its image table and then the animation ids its
 * records use, whose sprite records (asset prefix + id) are read into SpriteSets.
 */
public class Loader extends addin.Addin {
    private final List<String> soundPaths = new ArrayList<>();
    private final HashMap<Short, SpriteSet> spriteSets = new HashMap<>();

    /** A free add-in slot (DefaultAddinLoader); it registers itself so MapScene and GameDatabase receive it. */
    @Override
    public void attach(game.core.GameManager manager) {
        register(this);
    }

    /** Records a sound folder; the result is its id, the same for the same folder. */
    public Object loadSound(String path) {
        int id = soundPaths.indexOf(path);
        if (id < 0) {
            id = soundPaths.size();
            soundPaths.add(path);
        }
        return id;
    }

    /** Sets and loads the image table (graphics.ImageTable); returns this loader, which then loads the records by id. */
    public Loader loadImageTable(String path) {
        graphics.ImageTable.load(path);
        return this;
    }

    /**
     * Reads the sprite record prefix + id of each id not read yet, building each name in sb. An
     * id without a record is skipped. Unless keep is set, the sets read before are dropped first.
     */
    public void loadSprites(String prefix, List<Short> ids, boolean keep, StringBuilder sb) {
        if (!keep) {
            disposeSprites();
        }
        for (Short id : ids) {
            if (spriteSets.containsKey(id)) {
                continue;
            }
            sb.setLength(0);
            InputStream in = AssetLoader.openStream(sb.append(prefix).append(id).toString());
            if (in == null) {
                continue;
            }
            try (DataInputStream din = new DataInputStream(in)) {
                spriteSets.put(id, new SpriteSet().read(din, null));
            } catch (Exception e) {
                throw new IllegalStateException("sprite record " + sb, e);
            }
        }
    }

    /** The sprites read for id, or null. */
    public SpriteSet getSpriteSet(short id) {
        return spriteSets.get(id);
    }

    private void disposeSprites() {
        for (SpriteSet set : spriteSets.values()) {
            set.dispose();
        }
        spriteSets.clear();
    }

    @Override
    public void dispose() {
        disposeSprites();
        soundPaths.clear();
    }
}
