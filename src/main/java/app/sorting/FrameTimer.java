/*
 * An empty class with only the implicit no-argument constructor.
 */
package app.sorting;

public class FrameTimer {
}
