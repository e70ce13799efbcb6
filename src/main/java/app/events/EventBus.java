/*
 * Keeps a list of progress listeners and forwards each dispatch to every one of them with the same
 * arguments.
 */
package app.events;

import java.util.ArrayList;
import java.util.List;

import loading.Anchor;

/** Calls its listeners synchronously, in the order they were added. */
public class EventBus {
    private final List<ProgressListener> listeners = new ArrayList<>();

    public void addListener(ProgressListener listener) {
        // There is no duplicate check, so a listener added twice is called twice per dispatch.
        listeners.add(listener);
    }

    public void dispatch(Anchor point, float minX, float maxX, int state) {
        for (ProgressListener listener : listeners) {
            listener.onProgress(point, minX, maxX, state);
        }
    }

    public void dispose() {
        listeners.clear();
    }
}
