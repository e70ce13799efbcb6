package resources;

import android.content.Context;

import com.badlogic.gdx.assets.AssetManager;

/**
 * The activity's libGDX asset manager; released with the activity's resources.
 */
public class ResourceHolder {
    private final AssetManager manager;

    public ResourceHolder(Context context) {
        this.manager = new AssetManager();
    }

    public void dispose() {
        manager.dispose();
    }
}
