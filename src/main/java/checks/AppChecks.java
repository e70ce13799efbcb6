/*
 * Static checks against Android: two helpers ask the PackageManager whether a package is
 * installed, and one compares the external storage state with MEDIA_MOUNTED.
 */
package checks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import strings.AdStringTable;

public class AppChecks {

    // An app that is already installed is not promoted.
    public static boolean isExcluded(Context context, String appId) {
        return isInstalled(context, appId);
    }

    public static boolean isExternalReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStoreInstalled(Context context) {
        return isInstalled(context, AdStringTable.strings[36]);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws
            // NameNotFoundException decides the answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
