/*
 * Reports the device's Android API level, read from Build.VERSION.SDK_INT.
 */
package platform;

import android.os.Build;

public class VersionInfo {

    public static int sdkLevel() {
        return Build.VERSION.SDK_INT;
    }
}
