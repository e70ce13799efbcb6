/*
 * An interface with one method, dispose; GameLoop resets its scale there.
 */
package base;

public interface LoopHandle {
    void dispose();
}
