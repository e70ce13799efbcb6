/*
 * Keeps an x and y scale that start at 1 and are changed by setScale; dispose sets both back to 1.
 */
package game;

import base.LoopHandle;

public class GameLoop implements LoopHandle {
    private float scaleX = 1f;
    private float scaleY = 1f;

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void dispose() {
        scaleX = 1f;
        scaleY = 1f;
    }
}
