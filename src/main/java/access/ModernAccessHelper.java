/*
 * Marks a reflected member accessible, calling setAccessible only when it does not already report
 * accessible.
 */
package access;

import java.lang.reflect.AccessibleObject;

final class ModernAccessHelper extends AccessHelper {

    @Override
    @SuppressWarnings("deprecation")
    public void makeAccessible(AccessibleObject object) {
        if (object.isAccessible()) {
            return;
        }
        object.setAccessible(true);
    }
}
