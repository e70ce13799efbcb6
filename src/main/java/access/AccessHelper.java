/*
 * Picks one AccessHelper implementation when the class loads, LegacyAccessHelper below SDK level 9
 * and ModernAccessHelper otherwise, and shares that instance.
 */
package access;

import java.lang.reflect.AccessibleObject;

import platform.VersionInfo;

public abstract class AccessHelper {

    private static final AccessHelper instance = VersionInfo.sdkLevel() < 9 ? new LegacyAccessHelper() : new ModernAccessHelper();

    public static AccessHelper getInstance() {
        return instance;
    }

    public abstract void makeAccessible(AccessibleObject object);
}
