/*
 * Makes reflected members accessible by calling setAccessible(true) on them directly.
 */
package access;

import java.lang.reflect.AccessibleObject;

final class LegacyAccessHelper extends AccessHelper {

    @Override
    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
