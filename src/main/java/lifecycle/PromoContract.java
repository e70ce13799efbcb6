/*
 * Declares a single dispose() method that implementers such as ResourceHandle use to release what
 * they hold.
 */
package lifecycle;

public interface PromoContract {
    void dispose();
}
