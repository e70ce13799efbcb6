/*
 * Called by EventBus.dispatch with an anchor, an x range and a state.
 */
package app.events;

import loading.Anchor;

public interface ProgressListener {
    void onProgress(Anchor point, float minX, float maxX, int state);
}
