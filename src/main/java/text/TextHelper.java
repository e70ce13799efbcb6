package text;

import java.io.DataInputStream;
import java.util.HashMap;

import addin.Addin;
import game.core.GameManager;
import graphics.AssetLoader;

/**
 * The text add-in (slot 0). At attach it reads the text table: short count, count UTF texts (by
 * id), then short pairCount, pairCount x (UTF source, UTF translation) for translate.
 */
public class TextHelper extends Addin {
    private String[] texts = new String[0];
    private final HashMap<String, String> translations = new HashMap<String, String>();

    @Override
    public void attach(GameManager manager) {
        try (DataInputStream in = new DataInputStream(
                AssetLoader.openStream(AssetLoader.appendTextFile(new StringBuilder()).toString()))) {
            load(in);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void load(DataInputStream in) throws Exception {
        String[] read = new String[in.readShort()];
        for (int i = 0; i < read.length; i++) {
            read[i] = in.readUTF();
        }
        texts = read;
        translations.clear();
        for (int i = in.readShort(); i > 0; i--) {
            translations.put(in.readUTF(), in.readUTF());
        }
    }

    /** The text with this id, or null when the table has none. */
    public String getText(int id) {
        return id >= 0 && id < texts.length ? texts[id] : null;
    }

    /** The translation of raw, or raw itself when the table has none. */
    public String translate(String raw) {
        String text = translations.get(raw);
        return text != null ? text : raw;
    }

    @Override
    public void dispose() {
        texts = new String[0];
        translations.clear();
    }
}
