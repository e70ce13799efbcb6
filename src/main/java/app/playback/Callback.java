/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package app.playback;

public interface Callback {
	void refresh();
}
