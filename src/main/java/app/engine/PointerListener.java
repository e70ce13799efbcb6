/*
 * Receives a pointer event with its sender; UiTextTarget.dispatch passes itself as sender.
 */
package app.engine;

public interface PointerListener {
    void process(Object sender, PointerEvent evt);
}
