package access;

import java.lang.reflect.AccessibleObject;

final class ModernAccessHelper extends AccessHelper {

    @Override
    @SuppressWarnings("deprecation")
    public void makeAccessible(AccessibleObject object) {
        if (object.isAccessible()) {
            return;
        }
        try {
            object.setAccessible(true);
        } catch (RuntimeException e) {
            // Newer runtimes refuse some members (module or hidden-API checks); the caller then
            // keeps the default access instead of failing.
            e.printStackTrace();
        }
    }
}
