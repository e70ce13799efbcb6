package addin;

import events.AdEventSource;
import game.core.GameManager;
import lifecycle.PromoContract;

/**
 * Base of the engine's add-ins. GameManager calls attach once per add-in in slot order; an add-in
 * publishes objects with register, which hands them to the object hook of every other add-in of
 * the same loader. The registering add-in is the event source.
 */
public abstract class Addin extends AdEventSource implements PromoContract {
    private AddinLoader loader;

    void setLoader(AddinLoader loader) {
        this.loader = loader;
    }

    public void attach(GameManager manager) {
    }

    protected void register(Object obj) {
        if (loader != null)
            loader.publish(this, obj);
    }

    public void attachObject(AdEventSource source, Object obj) {
    }

    @Override
    public void dispose() {
    }
}
