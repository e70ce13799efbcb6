package app.collection;

import com.badlogic.gdx.utils.IntIntMap;

/** int to int map; get answers -1 for a key with no mapping. */
public class IntMap extends IntIntMap {
    public int get(int key) {
        return get(key, -1);
    }
}
